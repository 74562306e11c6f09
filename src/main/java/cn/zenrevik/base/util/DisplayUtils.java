/*
 * Converts dp to whole pixels using the display density of the app's resources; dp2px and dip2px
 * are other names for the same conversion.
 */
package cn.zenrevik.base.util;

import android.content.res.Resources;

import cn.zenrevik.base.BaseKuwoApp;

/** dp to pixel conversion with the app's display density. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    private static float density() {
        BaseKuwoApp app = BaseKuwoApp.getInstance();
        // When no app instance is available, the system resources supply the density instead.
        Resources res = app != null ? app.getResources() : Resources.getSystem();
        return res.getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // The result is rounded to the nearest pixel: 10.3 dp at density 1.5 is 15.45, which gives
        // 15.
        return Math.round(dp * density());
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }
}
