// Stand-in for com.facebook.ads.Ad (Facebook Audience Network SDK, not used in this build).
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
