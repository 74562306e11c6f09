/*
 * Ring visualiser with three layers: a centre bitmap that scales with the volume level, one radial
 * line per point around the cover, and a white ring at the cover edge. initialize sets the angle
 * step and paints. onLayout recomputes the radii, loads the bitmap, sets the gradient shader and
 * clears the points, which are rebuilt through createPoint and moved by positionPoint. setLevel
 * sets a target scale that onDraw eases towards each frame. The points list is guarded by a
 * class-wide lock shared by onLayout and onDraw.
 */
package cn.zenrevik.ui.spectrum.drawtask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.appcompat.app.AppCompatActivity;

import cn.zenrevik.base.util.DisplayUtils;
import cn.zenrevik.base.util.MathUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.image.BitmapHelper;

import java.util.ArrayList;

import graphics.shape.RectElement;

public class RingSpectrumDrawTask extends PointDrawTask<RectElement> {
    /**
     * Degrees between neighbouring lines, set by initialize.
     */
    private float angleStep;
    private Bitmap centerBitmap;
    private Paint circlePaint;
    private float currentScale;
    /**
     * bitmapX and bitmapY are the top-left corner that centres the bitmap in the view.
     */
    private float bitmapX;
    private float bitmapY;
    private float ringWidth;
    /**
     * ringRadius is the centre line of the ring stroke, and ringWidth is its stroke width.
     */
    private float ringRadius;
    private Paint strokePaint;
    private float targetScale;

    /**
     * Loads the bitmap only once and only while an activity exists. Its side is width*0.76266664;
     * for width 750 that is 571px. It is decoded sampled, then scaled to exactly that square
     * without filtering.
     */
    private void loadCenterBitmap() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[925] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7405).isSupported) {
            return;
        }
        AppCompatActivity activity = MainActivity.getActivity();
        if (this.centerBitmap == null && activity != null) {
            int size = (int) (this.config.getWidth() * 0.76266664f);
            this.centerBitmap = Bitmap.createScaledBitmap(BitmapHelper.decodeSampledResource(activity.getResources(), R.drawable.dj_spectrum_bg, size, size), size, size, false);
            this.bitmapX = (this.config.getWidth() - size) / 2.0f;
            this.bitmapY = (this.config.getHeight() - size) / 2.0f;
        }
    }

    @Override
    public void onSamples(int i, double[] dArr) {
    }

    @Override
    public void positionPoint(RectElement rectElement, double d, int i) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[923] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{rectElement, Double.valueOf(d), Integer.valueOf(i)}, this, 7386).isSupported) {
            return;
        }
        // Values below 1 are clamped to 1, so every line is at least 2px long. For example, d = 10
        // draws from baseRadius to baseRadius+20 at angle i*angleStep.
        if (d < 1.0d) {
            d = 1.0d;
        }
        updateLine(rectElement, this.baseRadius + (Math.abs(d) * 2.0d), this.angleStep * i);
    }

    @Override
    public RectElement createPoint(double d, int i) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[922] >> 7 & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{Double.valueOf(d), Integer.valueOf(i)}, this, 7384);
            if (proxyMoreArgs.isSupported) {
                return (RectElement) proxyMoreArgs.result;
            }
        }
        float radius = this.baseRadius;
        // The line is created at its raw length, then positionPoint re-applies it with clamping. A
        // zero sample therefore ends up 2px long.
        RectElement point = createLine(radius, (Math.abs(d) * 2.0d) + radius, i * this.angleStep);
        positionPoint(point, d, i);
        return point;
    }

    @Override
    public void onLayout() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[924] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7399).isSupported) {
            return;
        }
        // Without a config, layout does nothing.
        if (this.config != null) {
            super.onLayout();
            this.baseRadius = this.config.getCoverRadius() + this.radiusOffset;
            // Adding half the stroke width puts the ring's inner edge on the cover edge.
            this.ringRadius = this.config.getCoverRadius() + (this.ringWidth / 2.0f);
            loadCenterBitmap();
            // A vertical gradient across the full view height, from the first colour at the top to
            // the second at the bottom.
            this.strokePaint.setShader(new LinearGradient(this.config.getCenterX(), 0.0f, this.config.getCenterX(), this.config.getHeight(), Color.parseColor("#C23FFA"), Color.parseColor("#548BFF"), Shader.TileMode.CLAMP));
            synchronized (RingSpectrumDrawTask.class) {
                // Clearing under the same lock onDraw holds keeps a frame from iterating a list
                // being emptied.
                this.points.clear();
            }
        }
    }

    @Override
    public void setLevel(float f) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[925] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(Float.valueOf(f), this, 7407).isSupported) {
            return;
        }
        super.setLevel(f);
        // The scale is level*0.7 + 0.6, so level 0 gives 0.6 and level 1 gives 1.3. A current
        // scale of zero means unset and jumps straight to the target.
        this.targetScale = (this.level * 0.7f) + 0.6f;
        if (Math.abs(this.currentScale) < 1.0E-6f) {
            this.currentScale = this.targetScale;
        }
    }

    @Override
    public void initialize() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[922] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7378).isSupported) {
            return;
        }
        // For example, 120 points give a 3-degree step.
        this.angleStep = MathUtils.divideFloat(360.0f, this.pointCount);
        this.points = new ArrayList<>(this.pointCount);
        this.radiusOffset = DisplayUtils.dpToPx(7.0f);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setTextSize(28.0f);
        this.strokePaint.setStrokeWidth(DisplayUtils.dpToPx(2.5f));
        this.circlePaint = new Paint();
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setColor(-1);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setStrokeCap(Paint.Cap.ROUND);
        this.ringWidth = DisplayUtils.dpToPx(3.5f);
        this.circlePaint.setStrokeWidth(this.ringWidth);
    }

    @Override
    public void onPointsUpdated() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[923] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 7392).isSupported) {
            return;
        }
        if (this.centerBitmap != null) {
            canvas.save();
            // Ease the cover scale towards the target by at most 0.05 per frame.
            if (this.currentScale < this.targetScale) {
                // Going from 0.6 to 1.0 takes eight frames.
                if (this.targetScale - this.currentScale > 0.05f) {
                    this.currentScale += 0.05f;
                } else {
                    this.currentScale = this.targetScale;
                }
            } else if (this.currentScale - this.targetScale > 0.05f) {
                this.currentScale -= 0.05f;
            } else {
                this.currentScale = this.targetScale;
            }
            float f = this.currentScale;
            // Scaling around the view centre keeps the centred bitmap centred while it grows or
            // shrinks.
            canvas.scale(f, f, this.config.getCenterX(), this.config.getCenterY());
            canvas.drawBitmap(this.centerBitmap, this.bitmapX, this.bitmapY, this.circlePaint);
            canvas.restore();
        }
        // Uses the same class lock as onLayout.
        synchronized (RingSpectrumDrawTask.class) {
            for (int i = 0; i < this.points.size(); i++) {
                RectElement rectElement = this.points.get(i);
                canvas.drawLine(rectElement.getLeft(), rectElement.getTop(), rectElement.getRight(), rectElement.getBottom(), this.strokePaint);
            }
        }
        // The ring is drawn last, over the bitmap and the lines.
        canvas.drawCircle(this.config.getCenterX(), this.config.getCenterY(), this.ringRadius, this.circlePaint);
    }
}
