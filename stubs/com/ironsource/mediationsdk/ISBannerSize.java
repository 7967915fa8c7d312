// Stand-in for the IronSource mediation SDK's banner size (com.ironsource.mediationsdk), which
// can't be had here: a width and height in dp.
package com.ironsource.mediationsdk;

/**
 * Size of a banner in dp.
 */
public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);
    /** The size that fits the screen; the stand-in gives the standard phone banner. */
    public static final ISBannerSize SMART = new ISBannerSize(320, 50);

    private final int width;
    private final int height;

    public ISBannerSize(int width, int height) {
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
