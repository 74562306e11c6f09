/*
 * Draws a circular spectrum: a closed outline whose radius grows with each band's height, a short
 * radial line on each active band, and two rings of particles animated around the centre.
 * selectPeaks picks a few random local maxima of the processed spectrum, and updateFromFft reads
 * those peaks to shape, smooth and store per-band heights and to rebuild the outline path.
 * updateParticles and draw then read the particles, heights and path. The two methods share state
 * through selectedPeaks, peakCount and the peakOffset cursor, and the particle rings are built on
 * the first spectrum update.
 */
package cn.zenrevik.ui.spectrum.drawtask;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;

import cn.zenrevik.base.util.DisplayUtils;
import cn.zenrevik.base.util.MathUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import particle.InnerParticle;
import particle.OuterParticle;
import particle.Particle;
import graphics.shape.RectElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 粒子式频谱绘制(圆环式)
 */
public class CircleParticleSpectrumDrawTask extends SpectrumDrawTask {

    /**
     * Smallest height, in pixels, that a band with any positive target value is raised to in
     * updateFromFft.
     */
    private static final int minBarHeight = DisplayUtils.dpToPx(9);
    /**
     * If a peak's amplitude is below lowThreshold, only the peak band itself gets a height. If the
     * amplitude is strictly between the two thresholds, computeValue uses the narrow three-band
     * shape.
     */
    private static final int lowThreshold = DisplayUtils.dpToPx(20); // 中间阈值
    private static final int highThreshold = DisplayUtils.dpToPx(30); // 最高阈值
    /**
     * Passed to each OuterParticle when it is created.
     */
    private static final int outerRadius = DisplayUtils.dpToPx(30);

    /**
     * Amount a bar shrinks per update once its band goes quiet; the result is clamped at zero.
     */
    public static final int decayStep = DisplayUtils.dpToPx(2);

    private final Random random = new Random();

    private final Paint linePaint;
    private final Paint particlePaint;
    private final Path path;
    private final RectElement point;

    /**
     * Degrees between neighbouring bands (360 / bandCount). Bar i and outline vertex i both sit at
     * i * angleStep.
     */
    private final float angleStep;

    private final List<Particle> outerParticles;            // 小圆环
    private final List<Particle> innerParticles;            // 大圆环
    /**
     * Smoothed per-band heights that are added to radius. They are written in updateFromFft and
     * read by draw.
     */
    private final double[] barHeights;
    /**
     * Circular local maxima found in selectPeaks. It holds at most bandCount / 2 indices and is
     * partly shuffled in place during selection.
     */
    private final int[] peakCandidates;
    /**
     * Up to six chosen peak band indices, kept sorted so that the unused zero slots come first and
     * the real peaks occupy the tail.
     */
    private final int[] selectedPeaks;
    /**
     * Cursor into selectedPeaks. updateFromFft resets it to the first real peak, and computeValue
     * advances it each time the sweep reaches a peak band.
     */
    private int peakOffset;

    /**
     * Number of peaks wanted for the current spectrum, from 2 to 5. It is lowered when fewer
     * candidates are found.
     */
    private int peakCount;

    public CircleParticleSpectrumDrawTask() {

        margin = DisplayUtils.dpToPx(35);
        mirrorEnabled = false;

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(SpectrumDrawTask.defaultColor);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(1));
        linePaint.setAntiAlias(true);

        particlePaint = new Paint();
        particlePaint.setAntiAlias(true);
        particlePaint.setStrokeWidth(DisplayUtils.dpToPx(1));
        particlePaint.setStrokeCap(Paint.Cap.ROUND);
        particlePaint.setColor(SpectrumDrawTask.defaultColor);
        particlePaint.setStyle(Paint.Style.STROKE);


        ringGap = DisplayUtils.dpToPx(10);

        path = new Path();
        point = new RectElement();

        // bandCount still holds the inherited value here, so angleStep and the arrays below are
        // sized for it.
        angleStep = MathUtils.divideFloat(360, bandCount);

        // Synchronized wrappers. Particles are added in updateFromFft and read by reset,
        // updateParticles and draw.
        outerParticles = Collections.synchronizedList(new ArrayList<Particle>(16));
        innerParticles = Collections.synchronizedList(new ArrayList<Particle>(64));

        barHeights = new double[bandCount];
        peakCandidates = new int[bandCount / 2];
        selectedPeaks = new int[6];

    }

    @Override
    public boolean isAnimated() {
        return true;
    }

    @Override
    public void setColor(int color) {
        byte[] switches1 = SwordSwitches.switches1;
        // If this switch bit is set and the proxy reports the call as supported, the method
        // returns at once. The same guard opens each overridden method below.
        if (switches1 != null && (switches1[938] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(color, this, 7509).isSupported) {
            return;
        }
        linePaint.setColor(color);
        particlePaint.setColor(color);
    }

    @Override
    public void reset() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[938] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7512).isSupported) {
            return;
        }
        super.reset();
        if (innerParticles.size() > 0) {
            // Re-spreads the inner ring at 360 / 64 = 5.625 degrees per slot with up to 1.5
            // degrees of jitter either way. For example, particle 3 lands between 15.375 and
            // 18.375 degrees.
            float startAngle = MathUtils.divideFloat(360, 64);
            for (int i = 0; i < innerParticles.size(); i++) {
                innerParticles.get(i).init(
                        startAngle * i + random.nextFloat() * 3 - 1.5F,
                        spectrumGeometry.getScale(),
                        spectrumGeometry.getBaseRadius() + ringGap);
            }
        }

        // The outer ring uses 16 slots of 22.5 degrees at the base radius, which is ringGap closer
        // to the centre than the inner ring.
        if (outerParticles.size() > 0) {
            float startAngle = MathUtils.divideFloat(360, 16);
            for (int i = 0; i < outerParticles.size(); i++) {
                outerParticles.get(i).init(
                        startAngle * i + random.nextFloat() * 3 - 1.5F,
                        spectrumGeometry.getScale(),
                        spectrumGeometry.getBaseRadius());
            }
        }

        // With the path empty and the heights at zero, draw shows no outline or bars until
        // updateFromFft runs again.
        path.rewind();
        Arrays.fill(barHeights, 0);
    }

    @Override
    public synchronized void selectPeaks(double[] spectrum) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[941] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(spectrum, this, 7534).isSupported) {
            return;
        }
        // A random target of 2 to 5 peaks, chosen before the base class processes the spectrum.
        peakCount = random.nextInt(4) + 2;

        super.selectPeaks(spectrum);
        // With no processed data there are no peaks to pick.
        if (processedSpectrum == null || processedSpectrum.length < 1) {
            peakCount = 0;
            return;
        }

        // 确定局部最大值
        int count = 0;
        for (int i = 0; i < processedSpectrum.length; i++) {
            // A band counts when it is strictly above both neighbours. Indices wrap, so band 0 is
            // compared with the last band, and adding the length before subtracting keeps the left
            // index non-negative. Flat tops are not counted.
            if (processedSpectrum[MathUtils.remainderInt(i, processedSpectrum.length)] > processedSpectrum[MathUtils.remainderInt(i - 1 + processedSpectrum.length, processedSpectrum.length)]
                    && processedSpectrum[MathUtils.remainderInt(i, processedSpectrum.length)] > processedSpectrum[MathUtils.remainderInt(i + 1, processedSpectrum.length)]) {
                // Scanning stops once bandCount / 2 candidates are stored.
                if (count >= peakCandidates.length) {
                    break;
                }
                peakCandidates[count++] = i;
            }
        }

        // 随机选择峰(谷)
        Arrays.fill(selectedPeaks, 0);

        // The random draw picks each candidate at most once.
        if (count > peakCount) {

            // Partial Fisher-Yates shuffle: step i swaps a random candidate from positions i to
            // count-1 into position i. For example, with count 5 and peakCount 2, two distinct
            // candidates end up in selectedPeaks[0] and [1].
            int n = Math.min(peakCount, selectedPeaks.length);

            for (int i = 0; i < n; i++) {
                int idx = i + random.nextInt(count - i);
                int c = peakCandidates[idx];
                peakCandidates[idx] = peakCandidates[i];
                peakCandidates[i] = c;
                selectedPeaks[i] = c;
            }

        } else {

            // When there are too few candidates, all of them are kept, up to six, and peakCount is
            // lowered to match.
            int n = Math.min(count, selectedPeaks.length);

            if (n >= 0) System.arraycopy(peakCandidates, 0, selectedPeaks, 0, n);

            peakCount = n;
        }

        // Example: peaks 17, 4 and 40 in the six-slot array sort to [0, 0, 0, 4, 17, 40], so the
        // real peaks start at index 6 - peakCount = 3.
        Arrays.sort(selectedPeaks);
    }

    @Override
    public void updateFromFft(double[] spectrum) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[933] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(spectrum, this, 7467).isSupported) {
            return;
        }
        if (spectrum == null || spectrum.length < 1) {
            return;
        }

        final float scale = spectrumGeometry.getScale();
        final float centerX = spectrumGeometry.getCenterX();
        final float centerY = spectrumGeometry.getCenterY();

        // On the first spectrum update the rings are built at evenly spaced angles with no jitter.
        // Later updates only move the existing particles.
        if (outerParticles.size() < 1) {
            float startAngle = MathUtils.divideFloat(360, 16);
            for (int i = 0; i < bandCount / 3; i++) {
                Particle particle = new OuterParticle(outerRadius);
                particle.init(startAngle * i, scale, spectrumGeometry.getBaseRadius());
                outerParticles.add(particle);
            }
        } else {
            // The fixed loop bounds of 16 and 64 here, in updateParticles and in draw require the
            // lists to hold at least that many particles.
            for (int i = 0; i < 16; i++) {
                outerParticles.get(i).update(centerX, centerY, scale);
            }
        }

        if (innerParticles.size() < 1) {
            float startAngle = MathUtils.divideFloat(360, 64);
            for (int i = 0; i < 64; i++) {
                Particle particle = new InnerParticle();
                particle.init(startAngle * i, scale, spectrumGeometry.getBaseRadius() + ringGap);
                innerParticles.add(particle);
            }
        } else {
            for (int i = 0; i < 64; i++) {
                innerParticles.get(i).update(centerX, centerY, scale);
            }
        }

        // Points the cursor at the first real peak in the sorted selectedPeaks.
        int offset = selectedPeaks.length - peakCount;
        peakOffset = offset;
        for (; offset < selectedPeaks.length; offset++) {

        }

        // spectrum indexes barHeights directly, so it must be no longer than bandCount.
        for (int i = 0; i < spectrum.length; i++) {
            // As i sweeps upward, bands up to and including a peak are shaped by that peak. Bands
            // after it are shaped by the next peak, because computeValue advances the cursor when
            // it reaches a peak.
            double v = computeValue(spectrum, peakOffset, i);
            v *= 1.2f;

            if (v > 0) {
                // Any positive target is raised to minBarHeight so that small peaks still show.
                if (v < minBarHeight) {
                    v = minBarHeight;
                }
            }
            // Smoothing: a quiet band decays by decayStep per update, and a loud band moves
            // halfway toward its target (bar 10 with target 30 gives 20). Any other case drops the
            // bar straight to zero.
            if (v < 0.1f && barHeights[i] > 0) {
                barHeights[i] -= decayStep;
                if (barHeights[i] < 0) {
                    barHeights[i] = 0;
                }
            } else if (v > 1) {
                barHeights[i] += (v - barHeights[i]) / 2;
            } else {
                barHeights[i] = 0;
            }
        }

        path.rewind();

        // The outline is a closed polygon with one vertex per band, at radius + height and angle i
        // * angleStep. computePoint fills point, and its right and bottom serve as the vertex x
        // and y.
        computePoint(point, radius + barHeights[0], 0);
        path.moveTo(point.getRight(), point.getBottom());

        for (int i = 1; i < barHeights.length; i++) {
            computePoint(point, radius + barHeights[i], i * angleStep);
            path.lineTo(point.getRight(), point.getBottom());
        }
        path.close();
    }

    /**
     * Returns the target height of band x using the amplitude of selected peak p =
     * selectedPeaks[peak mod 6], not spectrum[x]. In every branch, bands three or more away from p
     * get 0.
     */
    private double computeValue(double[] spectrum, int peak, int x) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[936] >> 0 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{
                    spectrum, Integer.valueOf(peak), Integer.valueOf(x)}, this, 7489);
            if (swordProxyResult.isSupported) {
                return ((Double) swordProxyResult.result).doubleValue();
            }
        }
        int p = selectedPeaks[MathUtils.remainderInt(peak, selectedPeaks.length)];
        int dist = Math.abs(p - x);
        if (dist > 5) {
            return 0;
        }

        double value = spectrum[p];
        if (p == x) {
            // Reaching the peak band advances the shared cursor, so later bands are measured
            // against the next peak.
            peakOffset++;
        }

        if (value < lowThreshold) {
            if (x != p) {
                return 0;
            }
            return value;
        }

        // A peak at a multiple of 3, or with amplitude strictly between the thresholds, gets the
        // narrow shape: its full value, and value / 2 - 2 on each neighbour.
        if (p % 3 == 0 || value > lowThreshold && value < highThreshold) {
            if (dist == 0) {
                return value;
            } else if (dist == 1) {
                return value / 2 - 2;
            }
            return 0;
        }

        // Wide shape over two bands each side. For example, value 60 gives 60 at the peak, 38 next
        // to it and 18 two bands away.
        if (dist == 0) {
            return value;
        } else if (dist == 1) {
            return value / 3 * 2 - 2;
        } else if (dist == 2) {
            return value / 3 - 2;
        }

        return 0;
    }

    @Override
    public void updateParticles() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[940] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7523).isSupported) {
            return;
        }
        // Advances every particle's animation using the current centre and scale, separately from
        // spectrum updates.
        if (outerParticles.size() > 1) {
            for (int i = 0; i < 16; i++) {
                outerParticles.get(i).animate(spectrumGeometry.getCenterX(), spectrumGeometry.getCenterY(), spectrumGeometry.getScale());
            }
        }
        if (innerParticles.size() > 1) {
            for (int i = 0; i < 64; i++) {
                innerParticles.get(i).animate(spectrumGeometry.getCenterX(), spectrumGeometry.getCenterY(), spectrumGeometry.getScale());
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[937] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 7500).isSupported) {
            return;
        }
        final float centerX = spectrumGeometry.getCenterX();
        final float centerY = spectrumGeometry.getCenterY();

        // On API 26 and above the outline path is cut out of the clip, so particles are not
        // painted inside the spectrum outline. Older versions draw the particles unclipped.
        boolean supportClipOutPath = false;
        if (path != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            supportClipOutPath = true;
            canvas.save();
            canvas.clipOutPath(path);
        }

        if (outerParticles.size() > 0) {
            for (int i = 0; i < 16; i++) {
                outerParticles.get(i).draw(canvas, particlePaint, centerX, centerY);
            }
        }
        if (innerParticles.size() > 0) {
            for (int i = 0; i < 64; i++) {
                innerParticles.get(i).draw(canvas, particlePaint, centerX, centerY);
            }
        }

        // Restoring the canvas before drawing the outline and bars keeps the clip from hiding
        // them.
        if (supportClipOutPath) {
            canvas.restore();
        }

        if (path != null && !path.isEmpty()) {
            canvas.drawPath(path, linePaint);
        }

        // Each bar is drawn as a horizontal line from radius to radius + height, then rotated into
        // place around the centre by i * angleStep. save and restore undo each rotation.
        float x = centerX + radius;

        if (barHeights != null && barHeights.length > 0) {
            for (int i = 0; i < barHeights.length; i++) {
                // Heights of 1 pixel or less draw no bar.
                if (barHeights[i] > 1) {
                    canvas.save();
                    canvas.rotate(i * angleStep, centerX, centerY);
                    canvas.drawLine(x, centerY,
                            (float) (x + barHeights[i]), centerY,
                            linePaint);
                    canvas.restore();
                }
            }
        }
    }

}
