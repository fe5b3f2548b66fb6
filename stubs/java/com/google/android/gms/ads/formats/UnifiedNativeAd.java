// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd (play-services-ads, not used in
// this build). Abstract like the real class; the stand-in AdLoader never delivers one, so only a
// test's own subclass reaches the app's OnUnifiedNativeAdLoadedListener.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getAdvertiser();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract void destroy();
}
