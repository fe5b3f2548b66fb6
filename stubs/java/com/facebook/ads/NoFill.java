// Part of the Facebook Audience Network stand-in (not a class of the real SDK): reports
// AdError.NO_FILL to a listener, later on the main looper. Used by AdView and InterstitialAd.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {}

    static void report(final AdListener listener, final Ad ad) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
