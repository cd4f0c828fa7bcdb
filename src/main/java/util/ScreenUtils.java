package util;

import android.content.res.Resources;

/**
 * Screen units: dp to pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Pixels of the given dp on this device's screen. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
