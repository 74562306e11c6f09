/*
 * Draws the spectrum as thin round-capped radial lines, one RectElement per point, spaced by
 * angleStep around the geometry center. initialize must run first, because it sets angleStep from
 * pointCount, allocates points and creates the linePaint that drawBars uses. resetLayout places
 * baseRadius radiusOffset beyond the ring radius and empties points. createPoint and positionPoint
 * size each line from a magnitude, and drawBars strokes all of them in mainColor under the same
 * class lock used for clearing.
 */
package cn.zenrevik.ui.spectrum.drawtask;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;

import cn.zenrevik.base.util.DisplayUtils;
import cn.zenrevik.base.util.MathUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import graphics.shape.RectElement;

import java.util.ArrayList;

public class PointSpectrumDrawTask extends PointDrawTask<RectElement> {
    private float angleStep;
    private Paint linePaint;

    @Override
    public void resetLayout() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[930] >> 3) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7444).isSupported) {
            return;
        }
        if (this.geometry != null) {
            // baseRadius is set before super.resetLayout runs, so the new value is already in
            // place during that call.
            this.baseRadius = this.geometry.getRadius() + this.radiusOffset;
            super.resetLayout();
            // Clearing under the class lock keeps it from overlapping the loop in drawBars.
            synchronized (PointSpectrumDrawTask.class) {
                this.points.clear();
            }
        }
    }

    @Override
    public void onSamples(int sampleCount, double[] samples) {
    }

    @Override
    public void initialize() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[927] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7423).isSupported) {
            return;
        }
        this.angleStep = MathUtils.divideFloat(360.0f, this.pointCount);
        this.points = new ArrayList<>(this.pointCount);
        this.radiusOffset = DisplayUtils.dpToPx(7.0f);
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStyle(Style.STROKE);
        this.linePaint.setStrokeCap(Cap.ROUND);
        this.linePaint.setTextSize(28.0f);
        this.linePaint.setStrokeWidth(DisplayUtils.dpToPx(2.5f));
    }

    @Override
    public void onPointsUpdated() {
    }

    @Override
    public void positionPoint(RectElement vo, double yOffSet, int index) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[928] >> 3) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{vo, yOffSet, index}, this, 7428).isSupported) {
            return;
        }
        // The clamp runs before Math.abs, so any negative offset also becomes 1. For example, −5
        // gives a length of amplitudeScale × 1, while 5 gives 5 × amplitudeScale.
        if (yOffSet < 1.0d) {
            yOffSet = 1.0d;
        }
        updateLine(vo, this.baseRadius + (this.amplitudeScale * Math.abs(yOffSet)), ((float) index) * this.angleStep);
    }

    @Override
    public RectElement createPoint(double yOffSet, int index) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[928] >> 0) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{yOffSet, index}, this, 7425);
            if (result.isSupported) {
                return (RectElement) result.result;
            }
        }
        RectElement rectElement = createLine(this.baseRadius, Math.abs(yOffSet) * this.amplitudeScale + this.baseRadius, ((float) index) * this.angleStep);
        // positionPoint then applies to the new line the minimum of 1 that the createLine call
        // above lacks.
        positionPoint(rectElement, yOffSet, index);
        return rectElement;
    }

    @Override
    public void drawBars(Canvas canvas) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[929] >> 3) & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 7436).isSupported) {
            return;
        }
        // The color is read on every draw, so a change to mainColor shows on the next frame.
        this.linePaint.setColor(this.mainColor);
        synchronized (PointSpectrumDrawTask.class) {
            for (int i = 0; i < this.points.size(); i += 1) {
                RectElement line = this.points.get(i);
                canvas.drawLine(line.getLeft(), line.getTop(), line.getRight(), line.getBottom(), this.linePaint);
            }
        }
    }
}
