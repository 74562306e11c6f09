/*
 * Draws a field of SweepRing particles around the spectrum ring; the particles ignore the spectrum
 * values, and each onSpectrumData call only moves them on. On the first call after the list is
 * cleared, 35 rings are created with random radii, angles, factors and alphas. Later calls advance
 * each ring and respawn finished ones in place. onRadiusChanged recomputes baseRadius and
 * spawnRange and clears the list, so the next data call respawns at the new size. The
 * activeParticles list is changed and drawn only under its own lock.
 */
package cn.zenrevik.ui.spectrum.drawtask;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.zenrevik.base.util.DisplayUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import graphics.shape.SweepRing;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSpectrumDrawTask extends SpectrumDrawTask {
    private Paint fillPaint;
    private Paint strokePaint;
    private List<SweepRing> pool;
    /**
     * Holds 35 rings once spawned; an empty list means the next onSpectrumData call spawns a fresh
     * set.
     */
    private List<SweepRing> activeParticles;

    private Random random = new Random();

    /**
     * Width of the band in which rings spawn; random.nextInt needs it positive, and
     * onRadiusChanged keeps it at 10 or more.
     */
    private int spawnRange = 10;

    public ParticleSpectrumDrawTask() {
        super();
        pointCount = 20;

        clipToCircle = false;

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(defaultColor);
        fillPaint.setAntiAlias(true);

        pool = new ArrayList<>(pointCount);
        activeParticles = new ArrayList<>(35);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(DisplayUtils.dpToPx(1.0f));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(defaultColor);
        strokePaint.setStyle(Paint.Style.STROKE);

        ringGap = DisplayUtils.dpToPx(2.0f);
    }

    @Override
    public void onRadiusChanged() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[927] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 7420).isSupported) {
            return;
        }
        if (geometry == null) {
            return;
        }
        super.onRadiusChanged();
        baseRadius = geometry.innerRadius() + ringGap;

        // Rings normally spawn between baseRadius and 90% of the height. If that band is under 10,
        // the gap is dropped and the full height is used, floored at 10. For example, height 100,
        // inner radius 85 and ringGap 4 give 90 - 89 = 1, so baseRadius falls to 85 and spawnRange
        // becomes 15.
        spawnRange = (int) (0.9f * geometry.height() - baseRadius);
        if (spawnRange < 10) {
            baseRadius = geometry.innerRadius();
            spawnRange = (int) (geometry.height() - baseRadius);
            if (spawnRange < 10) {
                spawnRange = 10;
            }
        }
        // Clearing forces onSpectrumData to respawn all 35 rings at the new radius and range.
        if (activeParticles != null) {
            synchronized (activeParticles) {
                activeParticles.clear();
            }
        }
        pool.clear();
    }

    // The particles do not depend on the spectrum values.
    @Override
    public synchronized void processData(double[] data) {}

    @Override
    public void onSpectrumData(double[] spectrumData) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[926] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(spectrumData, this, 7409).isSupported) {
            return;
        }

        // Nothing is spawned or moved while the geometry count is below 1.
        if (geometry.count() < 1) {
            return;
        }
        if (activeParticles.size() < 1) {
            synchronized (activeParticles) {
                for (int i = 0; i < 35; i++) {
                    // Alpha ranges from 30 to 99.
                    float alpha = Math.min(random.nextInt(70) + 30, 100.0f);
                    Object sweepColors = SweepRing.sweepColors;
                    // Each ring gets a radius of baseRadius plus 0 to spawnRange-1, an angle of 0
                    // to 359, and a factor from 0.3 up to 0.8.
                    SweepRing particle = new SweepRing(geometry.centerX(), geometry.centerY(),
                            baseRadius + random.nextInt(spawnRange), random.nextInt(360), .3f + (random.nextFloat() * .5f), alpha);
                    activeParticles.add(particle);
                }
            }
        } else {
            synchronized (activeParticles) {
                for (int i = 0; i < activeParticles.size(); i++) {
                    SweepRing sweep = activeParticles.get(i);
                    if (sweep == null)
                        continue;
                    // Finished rings are reused with new random values rather than replaced, so
                    // the list keeps its size.
                    if (sweep.isFinished()) {
                        float alpha = Math.min(random.nextInt(70) + 30, 100.0f);
                        sweep.reset(baseRadius + random.nextInt(spawnRange), random.nextInt(360), .3f + (random.nextFloat() * .5f), alpha);
                    } else {
                        sweep.advance();
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[926] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 7414).isSupported) {
            return;
        }
        // Only the fill follows the current color; the stroke keeps defaultColor from the
        // constructor.
        fillPaint.setColor(color);
        if (activeParticles != null && activeParticles.size() > 0) {
            synchronized (activeParticles) {
                for (SweepRing particle : activeParticles) {
                    particle.draw(canvas, strokePaint, fillPaint);
                }
            }
        }
    }
}
