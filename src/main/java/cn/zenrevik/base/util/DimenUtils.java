/*
 * Reads dimension resources through the context's resources, either as a raw float or as a whole
 * pixel size; getPixelSize and getDimenPixelSize both route to getDimensionPixelSize.
 */
package cn.zenrevik.base.util;

import android.content.Context;

/** Dimension resources in pixels. */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static float getDimension(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        // Android rounds this to whole pixels and keeps any nonzero size at least one pixel,
        // unlike the raw float from getDimension.
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int getPixelSize(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimenPixelSize(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }
}
