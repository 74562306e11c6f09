/*
 * Keeps two times clamped to 0..maxSkipTime, shows each as mm:ss on a handle, and places the
 * handles in onLayout: the head from the left edge and the tail from the right, each across half
 * the width. A touch picks the handle on its side of the centre, each move turns x into a time and
 * reports it, and lifting the finger ends the drag. Every setter refreshes the text and asks for a
 * new layout.
 */
package cn.zenrevik.tingshu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * A bar with two handles: the left one sets the time skipped at a chapter's start, the right one
 * the time skipped at its end, each from 0 to the maximum skip time (ms) and at least minSpacing
 * apart on the bar.
 */
public class SkipTimeSeekBar extends FrameLayout {
    private final SeekTimeView headView;
    private final SeekTimeView tailView;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * At least 1, so onLayout never divides by zero.
     */
    private int maxSkipTime = 1;
    /**
     * Used in milliseconds: move subtracts it from a sum of times.
     */
    private int minSpacing;
    private int headTime;
    private int tailTime;
    private SkipTimeListener listener;
    /**
     * The handle being dragged, or null between touches; moves made while it is null are ignored.
     */
    private SeekTimeView dragging;

    public SkipTimeSeekBar(Context context) {
        this(context, null);
    }

    public SkipTimeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns it back on so the track line gets drawn.
        setWillNotDraw(false);
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(4f);
        headView = new SeekTimeView(context, true);
        tailView = new SeekTimeView(context, false);
        addView(headView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(tailView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateViews();
    }

    public void setSkipTimeListener(SkipTimeListener listener) {
        this.listener = listener;
    }

    public void setMaxSkipTime(int maxSkipTime) {
        // Re-clamps the current times to the new maximum, so shrinking it pulls both handles in.
        this.maxSkipTime = Math.max(1, maxSkipTime);
        setHeadTime(headTime);
        setTailTime(tailTime);
    }

    public void setMinSpacing(int minSpacing) {
        this.minSpacing = Math.max(0, minSpacing);
    }

    public void setHeadTime(long time) {
        // Clamps the long first, so the int cast cannot overflow.
        headTime = (int) Math.max(0, Math.min(time, maxSkipTime));
        updateViews();
    }

    public void setTailTime(long time) {
        tailTime = (int) Math.max(0, Math.min(time, maxSkipTime));
        updateViews();
    }

    /** The time (ms) skipped at the start (head) or the end. */
    public int getSkipTime(boolean head) {
        return head ? headTime : tailTime;
    }

    /** The skip time as mm:ss. */
    public String getSkipTimeText(boolean head) {
        int seconds = getSkipTime(head) / 1000;
        // Drops the milliseconds: 95500 ms gives 95 s, shown as "01:35".
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void updateViews() {
        headView.setText(getSkipTimeText(true));
        tailView.setText(getSkipTimeText(false));
        // Handle positions come from onLayout, so each change of time needs a new layout.
        requestLayout();
    }

    /** The bar's half width spans 0..maxSkipTime for each handle. */
    private float half() {
        return getWidth() / 2f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float half = half();
        int hx = (int) (half * headTime / maxSkipTime);
        // With width 400 and max 60000, a tail of 30000 puts the handle's right edge 100 px left
        // of the bar's end.
        int tx = (int) (getWidth() - half * tailTime / maxSkipTime) - tailView.getMeasuredWidth();
        headView.layout(hx, 0, hx + headView.getMeasuredWidth(), headView.getMeasuredHeight());
        tailView.layout(tx, 0, tx + tailView.getMeasuredWidth(), tailView.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(0, y, getWidth(), y, trackPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The left half picks the head handle and the right half the tail, wherever the
                // handles stand.
                dragging = x < getWidth() / 2f ? headView : tailView;
                if (listener != null) {
                    listener.onTimeViewPressed(dragging);
                    listener.onStartTrackingTouch(this);
                }
                move(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null && dragging != null) {
                    listener.onTimeViewReleased(dragging);
                    listener.onStopTrackingTouch(this);
                }
                dragging = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float x) {
        float half = half();
        if (dragging == null || half <= 0) {
            return;
        }
        if (dragging.isHead()) {
            // x is clamped to the left half: with width 400 and max 60000, x 50 gives 15000 and x
            // 300 gives 60000.
            int time = (int) (Math.max(0, Math.min(x, half)) / half * maxSkipTime);
            // Caps the head at 2*max - tail - spacing. With max 60000, tail 55000 and spacing
            // 10000, the head stops at 55000; the cap only takes effect when tail plus spacing
            // exceeds max.
            int limit = 2 * maxSkipTime - tailTime - minSpacing;
            setHeadTime(Math.min(time, Math.max(0, limit)));
            if (listener != null) {
                listener.onHeadTimeChanged(this);
            }
        } else {
            // Mirrors the head, measuring from the right edge: on a 400-wide bar, x 350 gives
            // 15000.
            int time = (int) (Math.max(0, Math.min(getWidth() - x, half)) / half * maxSkipTime);
            int limit = 2 * maxSkipTime - headTime - minSpacing;
            setTailTime(Math.min(time, Math.max(0, limit)));
            if (listener != null) {
                listener.onTailTimeChanged(this);
            }
        }
    }
}
