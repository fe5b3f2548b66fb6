// Stand-in for com.facebook.ads.AudienceNetworkAds (Facebook Audience Network SDK, not used in this
// build). Audience Network is a service and is not rebuilt: initialize() does nothing.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    public static void initialize(Context context) {
    }
}
