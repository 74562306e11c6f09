/*
 * Lazily created singleton that tints drawables with a ColorMatrixColorFilter. createColorFilter
 * builds a matrix that discards the source RGB and writes the tint's channels instead. It keeps
 * the drawable's alpha, scaled by the tint's alpha, so an opaque pixel takes on the tint colour.
 * applyHighlight passes the highlight colour from SkinManager to applyTint. One ColorMatrix is
 * reused across calls, and each call builds a new filter from it.
 */
package cn.zenrevik.mod.skin;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import cn.zenrevik.kwmusic.car.R;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SkinTintFilter {
    private static SkinTintFilter instance;

    /**
     * Allocated on first use and overwritten by each createColorFilter call.
     */
    private ColorMatrix matrix;

    private ColorMatrixColorFilter createColorFilter(int tintColor) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[791] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(tintColor, this, 6336);
            if (result.isSupported) {
                return (ColorMatrixColorFilter) result.result;
            }
        }
        if (matrix == null)
            matrix = new ColorMatrix();
        // Alpha is scaled to 0..1 because it multiplies the source alpha. Red, green and blue stay
        // in 0..255 because they are added as offsets. Example: 0x80FF0000 gives offsets 255, 0, 0
        // and an alpha of about 0.5, so an opaque pixel becomes red at half opacity.
        float alpha = Color.alpha(tintColor) / 255f;
        float r = Color.red(tintColor);
        float g = Color.green(tintColor);
        float b = Color.blue(tintColor);
        matrix.set(new float[]{
                0, 0, 0, 0, r,
                0, 0, 0, 0, g,
                0, 0, 0, 0, b,
                0, 0, 0, alpha, 0
        });
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        return colorFilter;
    }

    private SkinTintFilter() {
    }

    public static SkinTintFilter getInstance() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[788] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 6312);
            if (result.isSupported) {
                return (SkinTintFilter) result.result;
            }
        }
        if (instance == null) {
            synchronized (SkinTintFilter.class) {
                // Checked again inside the lock so that two threads racing on first use create
                // only one instance.
                if (instance == null) {
                    instance = new SkinTintFilter();
                }
            }
        }
        return instance;
    }

    public void applyTint(Drawable image, int tintColor) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[792] >> 7 & 1) > 0)
        if (SwordProxy.proxyMoreArgs(new Object[]{image, tintColor}, this, 6344).isSupported)

            return;

        // A null drawable is ignored, and no filter is built.
        if (image == null)
            return;
        image.setColorFilter(createColorFilter(tintColor));
    }

    public void applyHighlight(Drawable image) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[791] >> 4 & 1) > 0)
        if (SwordProxy.proxyOneArg(image, this, 6333).isSupported)

            return;
        // The colour is looked up from SkinManager on each call rather than stored here.
        applyTint(image, SkinManager.getInstance().getColor(R.color.text_color_highlight));
    }
}
