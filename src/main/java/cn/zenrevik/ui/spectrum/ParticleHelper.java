package cn.zenrevik.ui.spectrum;

import java.util.List;
import java.util.Random;

import cn.zenrevik.base.util.DisplayUtils;
import graphics.shape.FadingTriangle;

/**
 * Spectrum helpers: turns the player's FFT magnitudes into bar lengths in pixels (and the volume
 * level of the last frame), and moves the fading particles of the draw tasks (a particle's
 * progress is its distance from the centre, its duration its angle in degrees, its offset its
 * dot radius).
 */
public final class ParticleHelper {
    /** The bar length of a full-scale band. */
    private static final float MAX_LENGTH = DisplayUtils.dpToPx(60f);
    /** Magnitudes this far below full scale (dB) give no bar. */
    private static final double FLOOR_DB = 60.0;
    private static final Random RANDOM = new Random();
    private static volatile float volumeLevel;

    private ParticleHelper() {
    }

    /**
     * FFT magnitudes (a full-scale tone gives 0.5 in its band) as bar lengths in pixels, on a
     * decibel scale; also sets the volume level (0..1) of the frame.
     */
    public static double[] normalize(double[] magnitudes) {
        if (magnitudes == null) {
            volumeLevel = 0f;
            return null;
        }
        double[] out = new double[magnitudes.length];
        double peak = 0;
        for (int i = 0; i < magnitudes.length; i++) {
            double m = Math.abs(magnitudes[i]) * 2.0;
            double db = 20.0 * Math.log10(m + 1e-9);
            double v = Math.max(0.0, (db + FLOOR_DB) / FLOOR_DB);
            out[i] = v * MAX_LENGTH;
            peak = Math.max(peak, v);
        }
        volumeLevel = (float) Math.min(1.0, peak);
        return out;
    }

    /** The volume level (0..1) of the last normalized frame. */
    public static float getVolumeLevel() {
        return volumeLevel;
    }

    /** Starts the particle again at baseRadius, at a random angle, with a random dot size. */
    public static void resetParticle(FadingTriangle particle, float baseRadius) {
        if (particle == null) {
            return;
        }
        particle.setProgress(baseRadius);
        particle.setDuration(RANDOM.nextInt(360));
        particle.setOffset(DisplayUtils.dpToPx(1f) + RANDOM.nextFloat() * DisplayUtils.dpToPx(2f));
        particle.setAlpha(255);
    }

    /** Adds count particles started at baseRadius. */
    public static void fillParticles(List<FadingTriangle> particles, int count, float baseRadius) {
        for (int i = 0; i < count; i++) {
            FadingTriangle particle = FadingTriangle.create(new float[6]);
            resetParticle(particle, baseRadius + RANDOM.nextFloat() * DisplayUtils.dpToPx(20f));
            particles.add(particle);
        }
    }

    public static float particleX(FadingTriangle particle, float centerX, float centerY) {
        return (float) (centerX + particle.getProgress() * Math.cos(Math.toRadians(particle.getDuration())));
    }

    public static float particleY(FadingTriangle particle, float centerX, float centerY) {
        return (float) (centerY + particle.getProgress() * Math.sin(Math.toRadians(particle.getDuration())));
    }
}
