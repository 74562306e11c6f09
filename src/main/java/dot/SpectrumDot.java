package dot;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A dot of a spectrum's dot ring: lives for a lifetime (in frames), moves with update and is
 * drawn with its colour and the alpha its age gives.
 */
public abstract class SpectrumDot {
    protected final Paint paint;
    protected int color = 0xFFFFFFFF;
    protected int lifetime = 600;
    protected int age;
    protected float x;
    protected float y;
    protected float size = 1.5f;

    protected SpectrumDot(Paint paint) {
        this.paint = paint;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = Math.max(1, lifetime);
    }

    /** One frame older; the dot moves (and starts again past its lifetime). */
    public void update() {
        age++;
        if (age >= lifetime) {
            age = 0;
            restart();
        }
        move();
    }

    protected abstract void restart();

    protected abstract void move();

    /** 0..255: fades in over the first tenth of the life and out over the rest. */
    protected int alpha() {
        float t = age / (float) lifetime;
        float a = t < 0.1f ? t / 0.1f : 1f - (t - 0.1f) / 0.9f;
        return (int) (Math.max(0f, Math.min(1f, a)) * alphaOf(color));
    }

    private static int alphaOf(int c) {
        return c >>> 24;
    }

    public void draw(Canvas canvas) {
        int a = alpha();
        if (a <= 0) {
            return;
        }
        paint.setColor(color);
        paint.setAlpha(a);
        canvas.drawCircle(x, y, size, paint);
    }
}
