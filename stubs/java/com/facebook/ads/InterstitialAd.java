// Stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network SDK, not used in this
// build). loadAd() reports onError(this, AdError.NO_FILL) to the listener, later on the main looper;
// no ad is ever loaded, so show() returns false.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoFill.report(adListener, this);
    }

    /**
     * Always false in this stub; the SDK's interstitial returns true once onAdLoaded has been
     * called.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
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
