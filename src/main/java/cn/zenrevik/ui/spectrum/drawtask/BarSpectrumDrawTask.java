/*
 * Draws a radial spectrum of 128 bars around the geometry center from an array of magnitudes.
 * updateData builds the StrokeElement list on the first call, or after resetLayout clears it, and
 * refreshes each element in place after that; drawBars paints only once the list holds 128
 * elements. Colors flow from extractColor, which derives brightColor and dimColor from a bitmap,
 * into the paints through applyColor and resetLayout. animateBars moves each bar's tick pair
 * inward step by step and keeps running true until every pair has met, while updateData sets
 * running back to true. Every read or change of the list locks BarSpectrumDrawTask.class.
 */
package cn.zenrevik.ui.spectrum.drawtask;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Shader.TileMode;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Palette.Swatch;

import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.util.DisplayUtils;
import cn.zenrevik.base.util.MathUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import graphics.shape.StrokeElement;

import java.util.ArrayList;
import java.util.List;

public class BarSpectrumDrawTask extends SpectrumDrawTask {
    /**
     * Radius at which each outerRect tick pair is centered; it stays 0 until resetLayout runs with
     * a geometry.
     */
    private float centerRadius;
    private float padding = DisplayUtils.dpToPx(7.0f);
    private float minLength = DisplayUtils.dpToPx(7.0f);
    /**
     * Half the length of each tick drawn at the ends of outerRect, so each tick is 2 canvas units
     * long.
     */
    private float tickHalfWidth = 1.0f;
    /**
     * True while animateBars still has ticks to move; updateData sets it back to true on every
     * call.
     */
    private boolean running;
    protected Paint outlinePaint;
    protected Paint glowPaint;
    protected Paint barPaint;
    protected int brightColor;
    protected int dimColor;
    /**
     * LinearGradient needs as many colors as gradientStops has entries; applyColor and resetLayout
     * replace this array with three colors.
     */
    protected int[] gradientColors;
    private float[] gradientStops = {0.0f, 0.45f, 1.0f};
    /**
     * Holds one element per bar. Its size decides whether updateData creates or updates the bars,
     * and drawBars draws nothing while it holds fewer than 128.
     */
    private List<StrokeElement> bars;
    private float angleStep = 0;
    private float strokeWidth;

    public BarSpectrumDrawTask() {
        super();
        new Camera();
        new Matrix();
        this.running = true;
        // pointCount is three times the bar count, which matches the data index advancing by 3 for
        // each bar.
        this.pointCount = 384;
        this.angleStep = MathUtils.divideFloat(360f, 128);
        this.useDefaultEffect = false;
        this.useDefaultBackground = false;
        this.radiusOffset = DisplayUtils.dpToPx(10f);
        this.bars = new ArrayList<>(128);
        this.strokeWidth = 10f;

        this.barPaint = new Paint();
        this.barPaint.setAntiAlias(true);
        this.barPaint.setStrokeWidth(this.strokeWidth);
        this.barPaint.setStrokeCap(Cap.BUTT);
        this.gradientColors = new int[]{
                -1,
                -1,
                -1,
                -1,
                -1,
                0
        };

        this.outlinePaint = new Paint();
        this.outlinePaint.setAntiAlias(true);
        this.outlinePaint.setStrokeCap(Cap.BUTT);
        this.outlinePaint.setColor(-1);
        this.outlinePaint.setAlpha(50);
        this.outlinePaint.setStrokeWidth(1);
        this.outlinePaint.setStyle(Style.STROKE);
        this.glowPaint = new Paint();
        this.glowPaint.setAntiAlias(true);
        this.glowPaint.setStrokeWidth(this.strokeWidth);
        this.glowPaint.setStrokeCap(Cap.BUTT);
        this.glowPaint.setColor(-1);
    }

    /**
     * Appends 128 new elements, one per angle step, reading data at a stride of 3 folded by (d %
     * 110) + (d / 110). For example, bar 40 reads d = 120, which gives 10 + 1 = index 11. The
     * highest index reached is 110 (bar 73, d = 219), so data must hold at least 111 values. Only
     * values already below minLength are scaled down, so those bars stay hidden.
     */
    private void createBars(double[] data) {
        byte[] switches = SwordSwitches.switches1;
        // When this switch bit is set and SwordProxy reports the call as supported, the method
        // returns without running its own body; the same guard opens the other methods.
        if (switches != null && ((switches[943] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(data, this, 7546).isSupported) {
            return;
        }
        int index = 0;
        int dataIndex = 0;
        while (index < 128) {
            float angle = ((float) index) * this.angleStep;
            StrokeElement bar = new StrokeElement();
            // Here strokeWidth holds the bar's angle; drawBars rotates the canvas by 40 plus this
            // value.
            bar.strokeWidth = angle;

            double currentPointData = data[(dataIndex % 110) + (dataIndex / 110)];
            if (currentPointData < ((double) this.minLength)) {
                currentPointData *= 0.6499999761581421d;
            }
            // The bar length never falls below 2, so even a silent bin draws a short stub.
            bar.sweepAngle = Math.max(currentPointData, 2.0d);
            bar.innerRect = createLine(this.baseRadius, ((double) this.baseRadius) + bar.sweepAngle, angle);
            // The gradient line reaches the value / 0.45 past baseRadius, about 2.2 times the
            // value; for example, 45 gives 100.
            bar.endEdge = createLine(this.baseRadius, ((double) this.baseRadius) + (currentPointData / 0.44999998807907104d), angle);

            float r = this.centerRadius;
            double outerValue = data[MathUtils.remainderInt(dataIndex + 1, 128)] * 2.0d;
            // Built at angle 0 and spanning centerRadius plus or minus the raw data value (12
            // gives centerRadius − 12 to centerRadius + 12). drawBars applies the angle by
            // rotating the canvas.
            bar.outerRect = createLine(r - (outerValue / 2.0d), r + (outerValue / 2.0d), 0f);
            // Glow line, also built at angle 0 and at least minLength long.
            bar.startEdge = createLine(this.baseRadius, ((double) this.baseRadius) + Math.max((double) this.minLength, data[MathUtils.remainderInt(dataIndex + 2, 128)] * 1.5d), 0f);

            // Only bars whose value exceeds minLength get a shader, and only those have their
            // gradient line drawn.
            bar.visible = currentPointData > ((double) this.minLength);
            if (bar.visible) {
                // Horizontal gradient across endEdge's x span at the center's y; with the
                // three-color arrays, it fades to fully transparent at stop 1.0.
                bar.applyShader(new LinearGradient(bar.endEdge.getLeft(), this.geometry.getCenterY(), bar.endEdge.getRight(), this.geometry.getCenterY(), this.gradientColors, this.gradientStops, TileMode.CLAMP), this.strokeWidth);
            }
            this.bars.add(bar);
            index += 1;
            dataIndex += 3;
        }
    }

    /**
     * Uses the same indexing and geometry as createBars but rewrites the existing 128 elements in
     * place. It differs in three ways: values below minLength are boosted by about 1.6, the inner
     * bar length is multiplied by amplitudeScale, and the gradient line gets 10 extra units.
     */
    private void updateBars(double[] fftData) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[941] >> 0) & 1) > 0 && SwordProxy.proxyOneArg(fftData, this, 7529).isSupported) {
            return;
        }
        int idx = 0;
        int index = 0;
        while (idx < 128) {
            float angle = ((float) idx) * this.angleStep;
            StrokeElement arc = this.bars.get(idx);
            arc.strokeWidth = angle;
            double point = fftData[(index % 110) + (index / 110)];
            if (point < ((double) this.minLength)) {
                // Boosting can carry a value across minLength; for example, with minLength 20, a
                // value of 15 becomes 24 and the bar turns visible.
                point *= 1.600000023841858d;
            }
            arc.sweepAngle = Math.max(point, 2.0d);
            arc.innerRect = createLine(this.baseRadius, ((double) this.baseRadius) + (arc.sweepAngle * ((double) this.amplitudeScale)), angle);
            arc.endEdge = createLine(this.baseRadius, (((double) this.baseRadius) + (point / 0.44999998807907104d)) + 10.0d, angle);

            float r = this.centerRadius;
            double outerValue = fftData[MathUtils.remainderInt(index + 1, 128)] * 2.0d;
            arc.outerRect = createLine(r - (outerValue / 2.0d), r + (outerValue / 2.0d), 0f);
            arc.startEdge = createLine(this.baseRadius, ((double) this.baseRadius) + Math.max((double) this.minLength, fftData[MathUtils.remainderInt(index + 2, 128)] * 1.5d), 0f);

            arc.visible = point > ((double) this.minLength);
            if (arc.visible) {
                arc.applyShader(new LinearGradient(arc.endEdge.getLeft(), this.geometry.getCenterY(), arc.endEdge.getRight(), this.geometry.getCenterY(), this.gradientColors, this.gradientStops, TileMode.CLAMP), this.strokeWidth);
            }
            idx += 1;
            index += 3;
        }
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void applyColor(int color) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[938] >> 5) & 1) > 0 && SwordProxy.proxyOneArg(color, this, 7510).isSupported) {
            return;
        }
        this.barPaint.setColor(this.brightColor);
        this.outlinePaint.setColor(color);
        this.outlinePaint.setAlpha(50);
        this.glowPaint.setColor(color);
        this.glowPaint.setAlpha(25);

        this.gradientColors = new int[]{
                this.dimColor,
                SpectrumDrawTask.applyAlpha(0.9f, this.dimColor),
                0x00000000
        };
    }

    @Override
    public void resetLayout() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[939] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7514).isSupported) {
            return;
        }
        super.resetLayout();
        synchronized (BarSpectrumDrawTask.class) {
            this.bars.clear();
        }
        if (this.geometry != null) {
            // Ticks sit a third of the ring width outside the radius, but at least minLength +
            // padding beyond baseRadius. For example, radius 300, ring width 90, baseRadius 310
            // and minLength and padding of 14 each give max(330, 338) = 338.
            this.centerRadius = Math.max(this.geometry.getRadius() + (this.geometry.getRingWidth() / 3.0f), this.baseRadius + this.minLength + this.padding);
            // Continuing that example, a ring width of 90 gives max(60, 28) = 60.
            this.maxBarLength = Math.max((this.geometry.getRingWidth() * 2.0f) / 3.0f, this.minLength + this.padding);

            this.gradientColors = new int[]{
                    this.dimColor,
                    SpectrumDrawTask.applyAlpha(0.9f, this.dimColor),
                    0x00000000
            };
            this.outlinePaint.setColor(this.mainColor);
            this.outlinePaint.setAlpha(50);
            this.glowPaint.setColor(this.mainColor);
            this.glowPaint.setAlpha(25);
        }
    }

    @Override
    public void updateData(double[] fftData) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[940] >> 0) & 1) > 0 && SwordProxy.proxyOneArg(fftData, this, 7521).isSupported) {
            return;
        }
        synchronized (BarSpectrumDrawTask.class) {
            this.running = true;
            if (this.bars.size() < 128) {
                createBars(fftData);
            } else {
                updateBars(fftData);
            }
        }
    }

    @Override
    public void animateBars() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[945] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7567).isSupported) {
            return;
        }
        if (this.running) {
            synchronized (BarSpectrumDrawTask.class) {
                this.running = false;
                for (int i = 0; i < this.bars.size(); i++) {
                    StrokeElement bar = this.bars.get(i);
                    if (bar.outerRect.getLeft() < bar.outerRect.getRight()) {
                        bar.outerRect.setLeft(bar.outerRect.getLeft() + 0.5f);
                        bar.outerRect.setRight(bar.outerRect.getRight() - 0.5f);
                        this.running = true;
                    }
                }
            }
        }
    }

    @Override
    public void drawBars(Canvas canvas) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[944] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 7555).isSupported) {
            return;
        }
        if (canvas != null) {
            synchronized (BarSpectrumDrawTask.class) {
                int size = this.bars.size();
                if (size >= 128) {
                    int i;
                    for (i = 0; i < size; i += 1) {
                        StrokeElement bar = this.bars.get(i);
                        canvas.save();
                        canvas.rotate(40.0f + bar.strokeWidth, this.geometry.getCenterX(), this.geometry.getCenterY());

                        if (bar.outerRect != null) {
                            // A short vertical tick at each end of outerRect, reaching
                            // tickHalfWidth above and below.
                            canvas.drawLine(bar.outerRect.getLeft(), bar.outerRect.getTop() - this.tickHalfWidth, bar.outerRect.getLeft(), bar.outerRect.getTop() + this.tickHalfWidth, this.outlinePaint);
                            canvas.drawLine(bar.outerRect.getRight(), bar.outerRect.getBottom() - this.tickHalfWidth, bar.outerRect.getRight(), bar.outerRect.getBottom() + this.tickHalfWidth, this.outlinePaint);
                        }

                        if (bar.startEdge != null) {
                            canvas.drawLine(bar.startEdge.getLeft(), bar.startEdge.getTop(), bar.startEdge.getRight(), bar.startEdge.getBottom(), this.glowPaint);
                        }

                        // Pairing restore with save on each bar keeps the rotations from adding up
                        // across bars.
                        canvas.restore();
                    }

                    for (i = 0; i < size; i += 1) {
                        StrokeElement bar = this.bars.get(i);
                        if (bar.visible && bar.endEdge != null) {
                            // Anything thrown by this draw is discarded, so the remaining bars
                            // still draw.
                            try {
                                bar.paint.setStrokeWidth(this.strokeWidth);
                                canvas.drawLine(bar.endEdge.getLeft(), bar.endEdge.getTop(), bar.endEdge.getRight(), bar.endEdge.getBottom(), bar.paint);
                            } catch (Throwable ignored) {
                            }
                        }

                        if (bar.innerRect != null) {
                            canvas.drawLine(bar.innerRect.getLeft(), bar.innerRect.getTop(), bar.innerRect.getRight(), bar.innerRect.getBottom(), this.barPaint);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int extractColor(Bitmap bmp) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[937] >> 0) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(bmp, this, 7497);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (this.fixedColor != SpectrumDrawTask.DEFAULT_COLOR) {
            this.brightColor = this.fixedColor;
            this.dimColor = this.fixedColor;
            return this.fixedColor;
        }
        if (bmp == null || bmp.isRecycled()) {
            Logger3.log("getColor", "--getColor---bmp is " + ((bmp == null ? "null" : " Recycled:" + bmp.isRecycled())));
            return SpectrumDrawTask.DEFAULT_COLOR;
        }
        Swatch swatch;
        try {
            Palette p = Palette.from(bmp).generate();
            if (p == null) {
                return SpectrumDrawTask.DEFAULT_COLOR;
            }
            // Fallback order: dominant, muted, vibrant, then the first available swatch.
            swatch = p.getDominantSwatch();
            if (swatch == null) {
                swatch = p.getMutedSwatch();
            }
            if (swatch == null) {
                swatch = p.getVibrantSwatch();
            }
            if (swatch == null) {
                for (Swatch s : p.getSwatches()) {
                    if (s != null) {
                        swatch = s;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.log("getColor", "--getColor---exception:" + e.getMessage());
            return SpectrumDrawTask.DEFAULT_COLOR;
        }
        if (swatch == null) {
            Logger3.log("getColor", "--getColor---swatch is null");
            return SpectrumDrawTask.DEFAULT_COLOR;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(swatch.getRgb(), hsv);
        // Near-gray swatches stay gray; other saturations from 0.02 to 1 map to about 0.09 to
        // 0.71.
        if (hsv[1] < 0.02f) {
            hsv[1] = 0.0f;
        } else {
            hsv[1] = 0.08f + (0.63f * hsv[1]);
        }
        // Dim brightness lands between 0.55 and 0.77; for example, saturation 0.5 and value 0.4
        // become 0.395 and 0.638.
        hsv[2] = 0.55f + (0.22f * hsv[2]);
        this.dimColor = Color.HSVToColor(hsv);

        // The hsv values were changed above, so they are read from the swatch again.
        hsv = new float[3];
        Color.colorToHSV(swatch.getRgb(), hsv);
        if (hsv[1] < 0.02f) {
            hsv[1] = 0.0f;
        } else {
            hsv[1] = 0.08f + (0.63f * hsv[1]);
        }
        // Bright brightness lands between 0.75 and 0.97; the same example gives 0.838.
        hsv[2] = 0.75f + (hsv[2] * 0.22f);
        this.brightColor = Color.HSVToColor(hsv);
        return this.brightColor;
    }
}
