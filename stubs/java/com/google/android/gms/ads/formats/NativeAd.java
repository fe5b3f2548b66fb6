// Stand-in for com.google.android.gms.ads.formats.NativeAd (play-services-ads, not used in this
// build). Only the nested Image type is kept, for UnifiedNativeAd.getIcon().
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    /**
     * The SDK's Image also declares getUri and getScale.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
