/*
 * Shows a SeekBar vertically by swapping width and height through measuring, sizing and drawing.
 * onMeasure and onSizeChanged give the superclass swapped dimensions, so it lays itself out as a
 * horizontal bar. onDraw then rotates the canvas so that bar stands upright with progress 0 at the
 * bottom. Touches compute progress from y, notify the stored listener directly, and re-run sizing
 * so the superclass repositions its track and thumb.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VerticalSeekBar extends SeekBar {
    /**
     * The listener is kept here and not handed to the superclass, because the setter is
     * overridden. Only this class's touch handler calls it.
     */
    private OnSeekBarChangeListener changeListener;
    /**
     * Last progress sent to the listener, so moves that land on the same value are not reported
     * again.
     */
    private int lastProgress = 0;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas c) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[78] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(c, this, 632).isSupported) {
            return;
        }
        // Together these map a superclass point (x, y) to view (y, h - x), so superclass x = 0
        // appears at the bottom edge.
        c.rotate(-90.0f);
        c.translate((float) (-getHeight()), 0.0f);
        super.onDraw(c);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[78] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, 625).isSupported) {
            return;
        }
        // For a view laid out 40 wide by 300 tall, the superclass measures about 300 by 40 and the
        // swap reports 40 by 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[77] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(ow), Integer.valueOf(oh)}, this, 619).isSupported) {
            return;
        }
        // Swapping the arguments makes the superclass size its track along the view's height.
        super.onSizeChanged(h, w, oh, ow);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[79] >> 5 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(event, this, 638);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        // A disabled bar returns false, so the event is left to other handlers.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        // Down and up only signal start and stop of tracking; a tap without movement leaves
        // progress unchanged.
        if (action == 0) {
            OnSeekBarChangeListener onSeekBarChangeListener = this.changeListener;
            if (onSeekBarChangeListener != null) {
                onSeekBarChangeListener.onStartTrackingTouch(this);
            }
            setPressed(true);
            setSelected(true);
        } else if (action == 1) {
            OnSeekBarChangeListener onSeekBarChangeListener2 = this.changeListener;
            if (onSeekBarChangeListener2 != null) {
                onSeekBarChangeListener2.onStopTrackingTouch(this);
            }
            setPressed(false);
            setSelected(false);
        } else if (action != 2) {
            // Cancel clears the pressed state but does not call onStopTrackingTouch.
            if (action == 3) {
                super.onTouchEvent(event);
                setPressed(false);
                setSelected(false);
            }
        } else {
            // The superclass first handles the move in its own horizontal terms, and the value
            // computed from y below replaces the progress it sets.
            super.onTouchEvent(event);
            // Progress is inverted along y: with max 100, height 300 and y = 75, the result is 100
            // - 25 = 75. Touches above the top or below the bottom are clamped to max or 0.
            int max = getMax() - ((int) ((((float) getMax()) * event.getY()) / ((float) getHeight())));
            if (max < 0) {
                max = 0;
            }
            int max2 = max > getMax() ? getMax() : max;
            setProgress(max2);
            // The listener hears only real changes, always with fromUser true.
            if (max2 != this.lastProgress) {
                this.lastProgress = max2;
                if (this.changeListener != null) {
                    this.changeListener.onProgressChanged(this, max2, true);
                }
            }
            // Re-running sizing with the current size lets the superclass reposition the thumb for
            // the new progress.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            setPressed(true);
            setSelected(true);
        }
        // Any enabled event returns true, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.changeListener = onSeekBarChangeListener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[83] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(Integer.valueOf(progress), this, 665).isSupported) {
            return;
        }
        super.setProgress(progress);
        // This calls the overriding onSizeChanged, which swaps the sizes again so the superclass
        // places the thumb along the vertical length.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
