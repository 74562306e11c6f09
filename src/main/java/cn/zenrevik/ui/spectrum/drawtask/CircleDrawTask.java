/*
 * Draws a faint filled white circle just outside the album cover, and sets a cover size from the
 * view bounds when none is configured. Spectrum data is ignored. The radius is the cover radius
 * plus a 2dp offset, recomputed by updateRadius, and nothing is drawn until that radius is
 * positive.
 */
package cn.zenrevik.ui.spectrum.drawtask;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.zenrevik.base.util.DisplayUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CircleDrawTask extends SpectrumDrawTask {

    private Paint fillPaint;

    public CircleDrawTask() {
        this.radiusOffset = DisplayUtils.dpToPx(2.0f);
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        // -1 is opaque white in ARGB. Setting alpha 11 of 255 afterwards leaves it about 4%
        // opaque; the order matters because setColor also sets alpha.
        this.fillPaint.setColor(-1);
        this.fillPaint.setAlpha(11);
    }

    @Override
    public synchronized void submitData(double[] dArr) {
    }

    @Override
    public void updateRadius(double[] dArr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[920] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(dArr, this, 7363).isSupported) {
            return;
        }
        // The circle sits just outside the cover. With a 4px offset, a cover radius of 150 gives
        // 154.
        this.baseRadius = this.config.getCoverRadius() + this.radiusOffset;
    }

    @Override
    public void adjustCoverSize() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[937] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7502).isSupported) {
            return;
        }
        // Sizes the cover from the view bounds while no cover size is set.
        if (this.config != null && this.config.getHeight() > 0 && this.config.getCoverSize() < 1) {
            // The result is the smallest of width*0.74, availableHeight*0.83 and height*0.92,
            // truncated to int. For width 800, height 600 and available height 500: size 592,
            // available 415, max 552, so the cover is 415.
            float size = this.config.getWidth() * 0.74f;
            float fallback = this.config.getHeight() * 0.83f;
            float available = this.config.getAvailableHeight() * 0.83f;
            float maxSize = this.config.getHeight() * 0.92f;
            if (!(available < maxSize)) {
                available = maxSize;
            }
            if (!(available > size)) {
                size = available;
            }
            float coverSize = !(size > maxSize) ? size : fallback;
            this.config.setCoverSize((int) coverSize);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[920] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 7364).isSupported) {
            return;
        }
        // Skipped until updateRadius has produced a positive radius.
        if (this.baseRadius > 0.0f) {
            canvas.drawCircle(this.config.getCenterX(), this.config.getCenterY(), this.baseRadius, this.fillPaint);
        }
    }
}
