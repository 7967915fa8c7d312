// Stand-in for com.linsh.utilseverywhere (UtilsEverywhere), which is not served as a plain jar:
// only the members the project calls, read from the system Resources.
package com.linsh.utilseverywhere;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * Width in pixels of the display, from Resources.getSystem(). Runs in field initialisers,
     * so it does not throw: 0 when the metrics cannot be read.
     */
    public static int getScreenWidth() {
        try {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** True when the system configuration's orientation is landscape. */
    public static boolean isLandscape() {
        return orientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** True when the system configuration's orientation is portrait. */
    public static boolean isPortrait() {
        return orientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    private static int orientation() {
        return Resources.getSystem().getConfiguration().orientation;
    }
}
