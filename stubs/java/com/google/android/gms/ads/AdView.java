// Stand-in for com.google.android.gms.ads.AdView (play-services-ads, not used in this build). An
// empty FrameLayout; loadAd() never shows an ad and reports onAdFailedToLoad(ERROR_CODE_NO_FILL) to
// the listener, later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Nothing checks that the size and unit ID were set; the SDK's loadAd throws
     * IllegalStateException when either is missing.
     */
    public void loadAd(AdRequest adRequest) {
        MobileAds.reportNoFill(adListener);
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
