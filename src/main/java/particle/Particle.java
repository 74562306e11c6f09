package particle;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * A particle of the ring spectrum: a dot at an angle (degrees) and a distance from the centre.
 * init places it; update moves it with each spectrum frame; animate with each drawn frame.
 */
public abstract class Particle {
    protected static final Random RANDOM = new Random();
    protected float angle;
    protected float distance;
    protected float baseDistance;
    protected float speed;
    protected float size;
    protected int alpha = 255;
    protected float x;
    protected float y;

    public void init(float startAngle, float scale, float baseRadius) {
        angle = startAngle;
        baseDistance = baseRadius;
        distance = baseRadius;
        speed = (0.5f + RANDOM.nextFloat()) * scale;
        size = (1.5f + RANDOM.nextFloat() * 1.5f) * scale;
        alpha = 255;
    }

    /** The greatest distance the particle goes from baseDistance. */
    protected abstract float range(float scale);

    /** A spectrum frame: the particle moves outwards and fades; past its range it starts again. */
    public void update(float centerX, float centerY, float scale) {
        distance += speed;
        float r = Math.max(1f, range(scale));
        float travelled = distance - baseDistance;
        if (travelled > r) {
            init(angle + RANDOM.nextFloat() * 6f - 3f, scale, baseDistance);
            travelled = 0f;
        }
        alpha = (int) (255 * (1f - travelled / r));
        place(centerX, centerY);
    }

    /** A drawn frame: the particle turns slowly around the centre. */
    public void animate(float centerX, float centerY, float scale) {
        angle = (angle + 0.2f) % 360f;
        place(centerX, centerY);
    }

    protected void place(float centerX, float centerY) {
        double rad = Math.toRadians(angle);
        x = (float) (centerX + distance * Math.cos(rad));
        y = (float) (centerY + distance * Math.sin(rad));
    }

    public void draw(Canvas canvas, Paint paint, float centerX, float centerY) {
        if (alpha <= 0) {
            return;
        }
        if (x == 0f && y == 0f) {
            place(centerX, centerY);
        }
        int old = paint.getAlpha();
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        canvas.drawCircle(x, y, size, paint);
        paint.setAlpha(old);
    }
}
