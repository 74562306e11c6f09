/*
 * Places a dot on a fixed ray from a centre at rotation degrees. Each life starts at a random
 * fraction in [0, 0.5) of the band, and age drives the dot linearly out to outerRadius.
 */
package dot;

import android.graphics.Paint;

import java.util.Random;

/**
 * A dot drifting outwards at a fixed angle (degrees) between an inner and an outer radius around
 * a centre, once per lifetime.
 */
public class RingDot extends SpectrumDot {
    private final float innerRadius;
    private final float outerRadius;
    private final float centerX;
    private final float centerY;
    private final float rotation;
    private final Random random;
    private float start;

    public RingDot(float innerRadius, float outerRadius, float centerX, float centerY, float rotation, Paint paint,
                   Random random) {
        super(paint);
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.centerX = centerX;
        this.centerY = centerY;
        this.rotation = rotation;
        this.random = random;
        restart();
        // A random starting age staggers the dots across their lives; max keeps nextInt's bound
        // positive.
        age = random.nextInt(Math.max(1, lifetime));
        move();
    }

    @Override
    protected void restart() {
        start = random.nextFloat() * 0.5f;
    }

    @Override
    protected void move() {
        // Example: start 0.2 and age 300 of 600 give t = 0.2 + 0.8 × 0.5 = 0.6, so r lies 60% of
        // the way from the inner to the outer radius.
        float t = start + (1f - start) * age / (float) lifetime;
        double r = innerRadius + (outerRadius - innerRadius) * t;
        double rad = Math.toRadians(rotation);
        x = (float) (centerX + r * Math.cos(rad));
        y = (float) (centerY + r * Math.sin(rad));
    }
}
