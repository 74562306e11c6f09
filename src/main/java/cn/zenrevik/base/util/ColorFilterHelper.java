/*
 * Tints a drawable with one solid color by building a color matrix filter that replaces each
 * pixel's red, green and blue with the color's channels and scales the pixel's alpha by the
 * color's alpha. Callers use the shared instance from getInstance and call applyColorFilter, which
 * builds a fresh filter on each call through createColorFilter. Both methods first check a
 * SwordSwitches bit; when it is set and SwordProxy reports support, the proxy's outcome replaces
 * the normal path.
 */
package cn.zenrevik.base.util;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Tints drawables with a solid color through a color matrix filter.
 */
public class ColorFilterHelper {

    private static ColorFilterHelper instance = new ColorFilterHelper();

    /**
     * Created lazily on the first filter request and then rewritten by every later request, so its
     * contents always reflect the most recent color.
     */
    private ColorMatrix colorMatrix;

    private ColorFilterHelper() {
    }

    private ColorMatrixColorFilter createColorFilter(int color) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[80] >> 5 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(color, this, 646);
            if (ret.isSupported) {
                return (ColorMatrixColorFilter) ret.result;
            }
        }
        if (colorMatrix == null) {
            colorMatrix = new ColorMatrix();
        }
        /*
            M = 0 0 0 0 R
                0 0 0 0 G
                0 0 0 0 B
                0 0 0 A 0
        */
        float alphaP = (Color.alpha(color) * 1.0f) / 0xff;
        // Each output channel ignores the source color and takes only the constant offset in the
        // last column, on a 0–255 scale, while alpha is multiplied by alphaP. For example, color
        // 0x80FF0000 gives alphaP = 128 / 255 ≈ 0.502, so every pixel becomes pure red at about
        // half its own opacity.
        colorMatrix.set(new float[]{
                0, 0, 0, 0, Color.red(color),
                0, 0, 0, 0, Color.green(color),
                0, 0, 0, 0, Color.blue(color),
                0, 0, 0, alphaP, 0});

        return new ColorMatrixColorFilter(colorMatrix);
    }

    public static ColorFilterHelper getInstance() {
        return instance;
    }

    /**
     * The proxy check runs before the null check, so the proxy sees null drawables too; a null
     * drawable then returns without creating a filter.
     */
    public void applyColorFilter(Drawable drawable, int color) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[82] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{drawable, color}, this, 657).isSupported) {
            return;
        }
        if (drawable == null) {
            return;
        }
        drawable.setColorFilter(createColorFilter(color));
    }
}
