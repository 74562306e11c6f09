package cn.zenrevik.ui.spectrum.drawtask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import cn.zenrevik.ui.spectrum.SpectrumConfig;

import graphics.shape.RectElement;

/**
 * The base of the spectrum draw tasks: a spectrum drawn in the ring around the round cover of a
 * SpectrumView, on the view's draw thread.
 *
 * <p>Layout: attach/onSizeChanged size the cover (adjustCoverSize) and call resetLayout, which
 * calls onLayout; onLayout computes baseRadius (updateRadius: cover radius + radiusOffset) and
 * calls onRadiusChanged (radius: cover radius + ringGap).
 *
 * <p>Data: submitData takes the normalized FFT magnitudes of a frame; processData resamples them
 * to pointCount values (suppressBand may drop a band, mirrorEnabled mirrors the halves) and
 * onSamples/onSpectrumData get them; the default onSpectrumData calls updateData, whose default
 * resamples them to bandCount values (selectPeaks, into processedSpectrum) and hands those to
 * updateFromFft.
 *
 * <p>Drawing: drawFrame calls updateParticles and animateBars, then onDraw; the default onDraw
 * calls draw, whose default calls drawBars.
 *
 * <p>Colour: a new cover gives extractColor's colour (fixedColor when one is set) to color and
 * mainColor, then applyColor and setColor.
 */
public abstract class SpectrumDrawTask {
    /** No colour chosen: white. */
    public static final int DEFAULT_COLOR = 0xFFFFFFFF;
    public static int defaultColor = DEFAULT_COLOR;

    /** The view's layout; the three names are the same object. */
    protected SpectrumConfig config;
    protected SpectrumConfig geometry;
    protected SpectrumConfig spectrumGeometry;

    /** Where the spectrum starts: the cover's radius plus radiusOffset. */
    protected float baseRadius;
    /** The cover's radius plus ringGap. */
    protected float radius;
    protected float radiusOffset;
    protected float ringGap;
    protected float margin;
    protected float amplitudeScale = 1.0f;
    protected float maxBarLength;
    /** The volume level, 0..1. */
    protected float level;
    protected float lastRadius;
    protected float lastCenterY;
    /** Values handed to onSpectrumData per frame. */
    protected int pointCount = 128;
    /** Values handed to updateFromFft per frame. */
    protected int bandCount = 48;
    protected int frameCount;
    protected boolean mirrorEnabled = true;
    protected boolean clipToCircle = true;
    protected boolean useDefaultBackground = true;
    protected boolean useDefaultEffect = true;
    protected int color = DEFAULT_COLOR;
    protected int mainColor = DEFAULT_COLOR;
    /** A colour that replaces the cover's; DEFAULT_COLOR for none. */
    protected int fixedColor = DEFAULT_COLOR;
    /** The last frame resampled to pointCount values (null when processData made none). */
    protected double[] spectrumData;
    /** The last frame resampled to bandCount values. */
    protected double[] processedSpectrum;
    /** Set by AnimatedValueListener from the view's animator. */
    volatile float animatedValue;

    /** Joins the view's layout. */
    public void attach(SpectrumConfig spectrumConfig) {
        config = spectrumConfig;
        geometry = spectrumConfig;
        spectrumGeometry = spectrumConfig;
        onSizeChanged();
    }

    /** The view was laid out again. */
    public void onSizeChanged() {
        if (config == null || !config.isLaidOut()) {
            return;
        }
        adjustCoverSize();
        resetLayout();
    }

    /** Sizes the cover while no size is set: 60% of the view's smaller side. */
    public void adjustCoverSize() {
        if (config != null && config.isLaidOut() && config.getCoverSize() < 1) {
            config.setCoverSize((int) (Math.min(config.getWidth(), config.getHeight()) * 0.6f));
        }
    }

    public void resetLayout() {
        onLayout();
    }

    public void onLayout() {
        if (config == null) {
            return;
        }
        updateRadius(spectrumData);
        onRadiusChanged();
    }

    public void updateRadius(double[] data) {
        if (config != null) {
            baseRadius = config.getCoverRadius() + radiusOffset;
        }
    }

    public void onRadiusChanged() {
        if (geometry != null) {
            radius = geometry.getBaseRadius() + ringGap;
        }
    }

    public void setLevel(float value) {
        level = Math.max(0f, Math.min(1f, value));
    }

    // ---- data ----

    /** One frame of normalized FFT magnitudes. */
    public synchronized void submitData(double[] data) {
        if (data == null) {
            return;
        }
        frameCount++;
        spectrumData = null;
        processData(data);
        double[] out = spectrumData != null ? spectrumData : data;
        onSamples(out.length, out);
        onSpectrumData(out);
    }

    public synchronized void processData(double[] data) {
        int count = Math.max(1, pointCount);
        double[] out;
        if (mirrorEnabled && count > 1) {
            int half = (count + 1) / 2;
            double[] first = resample(data, half);
            out = new double[count];
            for (int i = 0; i < count; i++) {
                out[i] = i < half ? first[i] : first[count - 1 - i];
            }
        } else {
            out = resample(data, count);
        }
        for (int i = 0; i < out.length; i++) {
            suppressBand(i, out);
        }
        spectrumData = out;
    }

    public void onSamples(int sampleCount, double[] samples) {
    }

    public void suppressBand(int bandIndex, double[] data) {
    }

    public void onSpectrumData(double[] data) {
        updateData(data);
    }

    public void updateData(double[] data) {
        selectPeaks(data);
        updateFromFft(processedSpectrum);
    }

    public synchronized void selectPeaks(double[] data) {
        processedSpectrum = resample(data, Math.max(1, bandCount));
    }

    public void updateFromFft(double[] spectrum) {
    }

    /** data averaged (or repeated) into count values. */
    protected static double[] resample(double[] data, int count) {
        double[] out = new double[count];
        if (data == null || data.length == 0) {
            return out;
        }
        if (data.length == count) {
            System.arraycopy(data, 0, out, 0, count);
            return out;
        }
        for (int i = 0; i < count; i++) {
            int from = (int) ((long) i * data.length / count);
            int to = (int) ((long) (i + 1) * data.length / count);
            if (to <= from) {
                out[i] = data[Math.min(from, data.length - 1)];
                continue;
            }
            double sum = 0;
            for (int j = from; j < to; j++) {
                sum += data[j];
            }
            out[i] = sum / (to - from);
        }
        return out;
    }

    public void reset() {
        frameCount = 0;
        spectrumData = null;
        processedSpectrum = null;
        level = 0f;
        onReset();
    }

    public void onReset() {
    }

    // ---- drawing ----

    /** Draws one frame (on the draw thread). */
    public void drawFrame(Canvas canvas) {
        if (config == null || !config.isLaidOut() || canvas == null) {
            return;
        }
        updateParticles();
        animateBars();
        onDraw(canvas);
    }

    public void onDraw(Canvas canvas) {
        draw(canvas);
    }

    public void draw(Canvas canvas) {
        drawBars(canvas);
    }

    public void drawBars(Canvas canvas) {
    }

    public void updateParticles() {
    }

    public void animateBars() {
    }

    /** Whether the last frame still moves (the view keeps drawing while paused). */
    public boolean isRunning() {
        return false;
    }

    /** Whether the task moves without data. */
    public boolean isAnimated() {
        return false;
    }

    // ---- colour ----

    /** A new cover (null: none). */
    public void onCoverChanged(Bitmap cover) {
        int c = extractColor(cover);
        color = c;
        mainColor = c;
        applyColor(c);
        setColor(c);
    }

    public int extractColor(Bitmap bitmap) {
        return fixedColor;
    }

    public void applyColor(int newColor) {
    }

    public void setColor(int newColor) {
    }

    public void setFixedColor(int newColor) {
        fixedColor = newColor;
    }

    /** color with its saturation scaled by (0.5 + saturation) and its brightness set to value. */
    public int adjustColor(int base, float saturation, float value) {
        float[] hsv = new float[3];
        Color.colorToHSV(base, hsv);
        hsv[1] = Math.min(1f, hsv[1] * (0.5f + saturation));
        hsv[2] = Math.max(0f, Math.min(1f, value));
        return Color.HSVToColor(Color.alpha(base), hsv);
    }

    public int withAlpha(float alpha, int base) {
        return applyAlpha(alpha, base);
    }

    /** base with its alpha set to alpha (0..1). */
    public static int applyAlpha(float alpha, int base) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (base & 0x00FFFFFF) | (a << 24);
    }

    // ---- geometry ----

    protected float pointX(double distance, float angle) {
        return (float) (config.getCenterX() + distance * Math.cos(Math.toRadians(angle)));
    }

    protected float pointY(double distance, float angle) {
        return (float) (config.getCenterY() + distance * Math.sin(Math.toRadians(angle)));
    }

    /** A radial line at angle (degrees) from distance start to distance end of the centre. */
    public RectElement createLine(double start, double end, float angle) {
        return new RectElement(pointX(start, angle), pointY(start, angle), pointX(end, angle), pointY(end, angle));
    }

    /** Moves the line's end to distance end at angle. */
    public void updateLine(RectElement line, double end, float angle) {
        line.setRight(pointX(end, angle));
        line.setBottom(pointY(end, angle));
    }

    /** Puts the point (its right/bottom) at distance from the centre at angle. */
    public void computePoint(RectElement point, double distance, float angle) {
        updateLine(point, distance, angle);
    }
}
