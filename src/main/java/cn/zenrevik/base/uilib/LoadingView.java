/*
 * Draws a loading indicator as a row of vertical rounded lines whose lengths pulse between a
 * minimum and a maximum. Each Spoke owns a ValueAnimator, and on every frame it recomputes its
 * line endpoints and invalidates the view. onDraw then draws one line per spoke with the shared
 * Paint. onSizeChanged gives each spoke the view size, and start and stop drive all animators
 * together.
 */
package cn.zenrevik.base.uilib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadingView extends View {
    /**
     * Holds one Spoke per configured count, in left-to-right order. A spoke's index fixes both its
     * x position and its start delay.
     */
    private List<Spoke> spokes = new ArrayList<>();

    /**
     * Set by start and cleared by stop, but only inside the loop, so with zero spokes it never
     * changes.
     */
    private boolean running;

    private int strokeWidth;
    private int spokeCount;
    private int spokeLength;
    private int spokeGap;
    private int color;

    /**
     * Shortest line length in pixels; each animation runs from here to spokeLength and back.
     */
    private int minLength;
    /**
     * Milliseconds of start delay per index, so spoke i waits i * staggerDelay before its first
     * cycle.
     */
    private int staggerDelay;
    private int duration;

    private Paint paint;

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, cn.zenrevik.kwmusiccar.R.styleable.LoadingView);

        // Styleable indices are 0 count, 1 stagger, 2 duration, 3 color and 4 to 7 the pixel
        // dimensions. Any missing attribute takes the default given here.
        staggerDelay = typedArray.getInt(1, 200);
        duration = typedArray.getInt(2, 1000);
        spokeCount = typedArray.getInt(0, 5);

        strokeWidth = typedArray.getDimensionPixelOffset(4, 10);
        spokeLength = typedArray.getDimensionPixelOffset(5, 100);
        minLength = typedArray.getDimensionPixelOffset(6, 20);
        spokeGap = typedArray.getDimensionPixelOffset(7, 20);

        // Defaults to the skin's highlight text color, read once at construction and then copied
        // into the Paint.
        color = typedArray.getColor(3, SkinManager.getInstance().getColor(R.color.text_color_highlight));
        typedArray.recycle();

        initPaint();

        // Spokes are created last because each animator reads minLength, spokeLength, duration and
        // staggerDelay when it is built.
        for (int i = 0; i < spokeCount; i++) {
            spokes.add(new Spoke(i));
        }
    }

    private void initPaint() {
        byte[] switches1 = SwordSwitches.switches1;
        // Each guarded method checks one bit of SwordSwitches.switches1. If that bit is set and
        // the proxy reports the call as supported, it returns without running the body below.
        if (switches1 != null && (switches1[73] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 586).isSupported) {
            return;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Round caps extend each line by half the stroke width beyond both computed endpoints.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    public void stop() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[76] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 615).isSupported) {
            return;
        }
        // Ending an animator moves it to its end value, which is minLength for this keyframe set,
        // so the spokes settle at their shortest length.
        Iterator it = spokes.iterator();
        while (it.hasNext()) {
            ((Spoke) it.next()).stopAnimator();
            this.running = false;
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    public void start() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[75] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 608).isSupported) {
            return;
        }
        // Each animator honours its own start delay, so the spokes begin one after another.
        Iterator it = spokes.iterator();
        while (it.hasNext()) {
            ((Spoke) it.next()).startAnimator();
            this.running = true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[75] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 602).isSupported) {
            return;
        }
        super.onDraw(canvas);

        Iterator it = spokes.iterator();
        while (it.hasNext()) {
            Spoke spoke = (Spoke) it.next();
            // Uses the endpoints last stored by updatePosition. Before any size or frame update
            // they are all 0, so each line is a dot at the origin.
            canvas.drawLine(spoke.getStartX(), spoke.getStartY(), spoke.getEndX(), spoke.getEndY(), paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[74] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(oldw), Integer.valueOf(oldh)}, this, 594).isSupported) {
            return;
        }
        // Each spoke immediately lays itself out at minLength, so the view draws something before
        // animation starts.
        Iterator it = spokes.iterator();
        while (it.hasNext()) {
            ((Spoke) it.next()).setSize(w, h);
        }
    }

    /**
     * One vertical line of the indicator, written as an inner class so it reads the outer view's
     * configuration and can invalidate it.
     */
    class Spoke implements ValueAnimator.AnimatorUpdateListener {

        private ValueAnimator animator;
        private float endX;
        private float endY;
        private int index;
        private float startX;
        private float startY;
        private int viewHeight;
        private int viewWidth;

        public Spoke(int index) {
            this.index = index;
            setupAnimator();
        }

        private void setupAnimator() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[70] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 564).isSupported) {
                return;
            }
            // The keyframes are min, max, min with REVERSE repeat: with the defaults a line goes
            // 20 → 100 → 20 px over 1000 ms, then repeats backwards forever. The linear
            // interpolator keeps the rate of change constant.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(minLength, spokeLength, minLength);
            this.animator = ofFloat;
            ofFloat.setInterpolator(new LinearInterpolator());
            this.animator.setDuration(duration);
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.setRepeatMode(ValueAnimator.REVERSE);
            this.animator.addUpdateListener(this);
            // The delay applies only to the first start, so with the defaults spoke 2 stays 400 ms
            // behind spoke 0.
            this.animator.setStartDelay(index * staggerDelay);
        }

        private void updatePosition(float f) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[73] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(Float.valueOf(f), this, 587).isSupported) {
                return;
            }
            // The spokes are laid out side by side and centred horizontally within the view
            float left = (spokeGap + strokeWidth) * index
                    + (viewWidth - (spokeCount - 1) * spokeGap - spokeCount * strokeWidth) / 2;
            // Integer arithmetic with truncating division. With the defaults in a 200 px wide
            // view, (200 - 4*20 - 5*10) / 2 = 35, so spoke 0 sits at x = 35 and each later spoke
            // sits 30 px further right.
            this.startX = left;
            this.endX = left;
            // The line is centred vertically: with viewHeight 200 and length 100 it runs from y =
            // 50 to y = 150.
            float f6 = (viewHeight - f) / 2.0f;
            this.startY = f6;
            this.endY = f6 + f;
        }

        public void stopAnimator() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[72] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 579).isSupported) {
                return;
            }
            this.animator.end();
        }

        public float getEndX() {
            return this.endX;
        }

        public float getEndY() {
            return this.endY;
        }

        public float getStartX() {
            return this.startX;
        }

        public float getStartY() {
            return this.startY;
        }

        public void setSize(int width, int height) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[74] >> 3 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{width, height}, this, 596).isSupported) {
                return;
            }
            this.viewHeight = height;
            this.viewWidth = width;
            // Lays the spoke out at its minimum length, so it has valid coordinates before the
            // animator delivers any value.
            updatePosition(minLength);
        }

        public void startAnimator() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[71] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 574).isSupported) {
                return;
            }
            this.animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[72] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(valueAnimator, this, 583).isSupported) {
                return;
            }
            // The animated value is the current line length. After recomputing it, the whole view
            // is invalidated, so every spoke's update requests a redraw.
            updatePosition((float) ((Float) valueAnimator.getAnimatedValue()).floatValue());
            LoadingView.this.invalidate();
        }
    }
}
