package cn.zenrevik.base.util;

import android.app.Activity;
import android.content.res.Resources;

/**
 * The screen's layout numbers: how many rows the horizontal grids of the landscape screen have,
 * how many columns the portrait grids have by default, and the system bars' heights.
 */
public final class AppUtil {

    /** Rows of the landscape (horizontally scrolling) grids. */
    private static final int HORIZONTAL_ROWS = 2;
    /** Columns of the portrait grids when the setting has none. */
    private static final int DEFAULT_VERTICAL_COLUMNS = 3;

    private AppUtil() {
    }

    public static int getSpanCount() {
        return HORIZONTAL_ROWS;
    }

    public static int getHorizontalNumber() {
        return HORIZONTAL_ROWS;
    }

    public static int getDecorationMode() {
        return HORIZONTAL_ROWS;
    }

    public static int getDefaultVerticalNumber() {
        return DEFAULT_VERTICAL_COLUMNS;
    }

    public static int getStatusBarHeight(Activity activity) {
        return dimen(activity.getResources(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return dimen(activity.getResources(), "navigation_bar_height");
    }

    private static int dimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
