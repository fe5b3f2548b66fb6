// Stand-in for com.facebook.ads.AdSize (Facebook Audience Network SDK, not used in this build).
// Width and height in dp as in the real constants (-1 = match the parent's width).
package com.facebook.ads;

import java.io.Serializable;

public class AdSize implements Serializable {
    public static final AdSize BANNER_320_50 = new AdSize(320, 50);
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1, 90);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(-1, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
