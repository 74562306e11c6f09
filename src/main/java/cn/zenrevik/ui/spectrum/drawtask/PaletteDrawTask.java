/*
 * Colours the bar spectrum from the album art. extractColor picks a Palette swatch and tones its
 * saturation and brightness into a fixed band, and applyColor derives dim and bright shades from
 * that colour and sets the paints and gradient. A fixedColor other than DEFAULT_COLOR overrides
 * both methods. Null, recycled or failed bitmaps fall back to DEFAULT_COLOR.
 */
package cn.zenrevik.ui.spectrum.drawtask;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

import cn.zenrevik.base.log.Logger3;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Iterator;

public class PaletteDrawTask extends BarSpectrumDrawTask {
    private static final String TAG = "getColor";

    @Override
    public void applyColor(int i) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[922] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(Integer.valueOf(i), this, 7377).isSupported) {
            return;
        }
        // With a fixed colour, the dim and bright shades are the same colour.
        if (this.fixedColor != DEFAULT_COLOR) {
            int i2 = this.fixedColor;
            this.dimColor = i2;
            this.brightColor = i2;
        } else {
            this.dimColor = adjustColor(i, 0.4f, 0.7f);
            this.brightColor = adjustColor(i, 0.35f, 1.0f);
        }
        this.barPaint.setColor(this.brightColor);
        // Alpha is set after setColor, since setColor also replaces alpha. The outline ends up at
        // 50/255 and the glow at 25/255 of the raw colour.
        this.outlinePaint.setColor(i);
        this.outlinePaint.setAlpha(50);
        this.glowPaint.setColor(i);
        this.glowPaint.setAlpha(25);
        int[] iArr = new int[3];
        iArr[1] = withAlpha(0.9f, this.dimColor);
        // The gradient runs from the dim colour, to the dim colour at 0.9 alpha, to fully
        // transparent 0.
        this.gradientColors = new int[]{this.dimColor, iArr[1], 0};
    }

    @Override
    public int extractColor(Bitmap bitmap) {
        Palette.Swatch swatch;
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[920] >> 4 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(bitmap, this, 7365);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        // A fixed colour is returned without inspecting the bitmap.
        if (this.fixedColor != DEFAULT_COLOR) {
            return this.fixedColor;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            String str;
            StringBuilder sb = new StringBuilder();
            sb.append("--getColor---bmp is ");
            if (bitmap == null) {
                str = "null";
            } else {
                str = " Recycled:" + bitmap.isRecycled();
            }
            sb.append(str);
            Logger3.log(TAG, sb.toString());
            return DEFAULT_COLOR;
        }
        try {
            Palette generate = Palette.from(bitmap).generate();
            if (generate == null) {
                return DEFAULT_COLOR;
            }
            // Swatches are tried in this order: dominant, muted, vibrant, then the first non-null
            // entry of getSwatches.
            Palette.Swatch dominantSwatch = generate.getDominantSwatch();
            if (dominantSwatch == null) {
                swatch = generate.getMutedSwatch();
            } else {
                swatch = dominantSwatch;
            }
            if (swatch == null) {
                swatch = generate.getVibrantSwatch();
            }
            if (swatch == null) {
                Iterator<Palette.Swatch> it = generate.getSwatches().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    swatch = it.next();
                    if (swatch != null) {
                        break;
                    }
                }
            }
            if (swatch == null) {
                Logger3.log(TAG, "--getColor---swatch is null");
                return DEFAULT_COLOR;
            }
            float[] fArr = new float[3];
            Color.colorToHSV(swatch.getRgb(), fArr);
            // Near-grey colours (saturation below 0.02) stay grey. Other saturations map into
            // 0.08..0.71; for example, 0.5 becomes 0.395.
            if (fArr[1] < 0.02f) {
                fArr[1] = 0.0f;
            } else {
                fArr[1] = (fArr[1] * 0.63f) + 0.08f;
            }
            // Brightness maps into 0.65..0.87, so a black swatch becomes 0.65 and a white one
            // 0.87.
            fArr[2] = (fArr[2] * 0.22f) + 0.65f;
            return Color.HSVToColor(fArr);
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.log(TAG, "--getColor---exception:" + e.getMessage());
            return DEFAULT_COLOR;
        }
    }
}
