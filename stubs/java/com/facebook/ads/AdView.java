// Stand-in for com.facebook.ads.AdView (Facebook Audience Network SDK, not used in this build). An
// empty RelativeLayout; loadAd() never shows a banner and reports onError(this, AdError.NO_FILL) to
// the listener, later on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private AdListener adListener;

    /**
     * adSize is ignored in this stub; the SDK's AdView uses it to size the banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoFill.report(adListener, this);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
