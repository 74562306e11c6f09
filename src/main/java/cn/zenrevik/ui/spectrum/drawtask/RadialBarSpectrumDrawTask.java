/*
 * Draws 360 radial lines around the centre, one per degree, with lengths that follow the spectrum.
 * updateFromFft creates the lines on first use and sets each length from the matching spectrum
 * value. draw renders them at radius around the current centre and does nothing until the first
 * update has created them.
 */
package cn.zenrevik.ui.spectrum.drawtask;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.zenrevik.base.util.DisplayUtils;
import cn.zenrevik.base.util.MathUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import graphics.shape.JitterLine;

/**
 * 线条式频谱绘制(雷达式)
 */
public class RadialBarSpectrumDrawTask extends SpectrumDrawTask {

    private Paint paint;
    private JitterLine[] radialBars;

    public RadialBarSpectrumDrawTask() {
        margin = DisplayUtils.dpToPx(35);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(SpectrumDrawTask.defaultColor);
        paint.setStrokeWidth(DisplayUtils.dpToPx(1));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        mirrorEnabled = false;
        // bandCount is set to 360 before the array is sized, so each line spans one degree.
        bandCount = 360;
        ringGap = DisplayUtils.dpToPx(15);

        radialBars = new JitterLine[bandCount];
    }

    @Override
    public void setColor(int color) {
        byte[] switches1 = SwordSwitches.switches1;
        // If the switch bit is set and the proxy reports the call as supported, the method returns
        // without changing the paint.
        if (switches1 != null && (switches1[926] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(color, this, 7411).isSupported) {
            return;
        }
        paint.setColor(color);
    }

    @Override
    public void updateFromFft(double[] spectrum) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[926] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(spectrum, this, 7412).isSupported) {
            return;
        }
        if (spectrum == null || spectrum.length < 1) {
            return;
        }

        float step = MathUtils.divideFloat(360, bandCount);

        for (int i = 0; i < bandCount; i++) {

            if (radialBars[i] == null) {
                radialBars[i] = new JitterLine(step * i, 16);
            }

            // Reads spectrum[0] through spectrum[359], so the spectrum must hold at least
            // bandCount values. Values under 2 become 1, so each line keeps a minimal length.
            double v = spectrum[i];
            if (v < 2) {
                v = 1;
            }
            radialBars[i].setLength(v);

        }
    }

    @Override
    public void draw(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[926] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 7416).isSupported) {
            return;
        }
        if (radialBars == null || radialBars[0] == null) {
            return;
        }
        final int count = radialBars.length;
        for (int i = 0; i < count; i++) {
            radialBars[i].draw(canvas, paint, radius, spectrumGeometry.getCenterX(), spectrumGeometry.getCenterY());
        }
    }
}
