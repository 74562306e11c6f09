/*
 * Draws a vertical rail with a draggable thumb and turns thumb drags into scroll distances for the
 * content it controls. The owner sizes the thumb with setVisibleRatio, positions it with
 * setThumbOffset, and receives drag output through the ScrollCallback set by setScrollListener.
 * onMeasure places the rail and thumb rectangles inside the padding, onDraw paints the rail and
 * shifts the canvas by thumbOffset before painting the thumb, and onTouchEvent multiplies finger
 * movement by scaleFactor to turn rail pixels into content pixels. onTouchEvent never changes
 * thumbOffset itself; it only reports deltas. Each method first checks a SwordSwitches bit and
 * returns early when SwordProxy reports the call as supported.
 */
package cn.zenrevik.kwmusiccar.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 可拖动滑块的滚动条
 */
public class CommonScrollBar extends View {
    private Paint railPaint;
    private Paint thumbPaint;
    private RectF railRect;
    private RectF thumbRect;

    /**
     * Applied as a canvas translation in onDraw, measured from the top padding.
     */
    private int thumbOffset = 0;            //当前滑块位置
    /**
     * Replaced by setVisibleRatio; 300 pixels is used until then.
     */
    private float thumbLength = 300;        //当前滑块长度
    private float minThumbLength = 3;
    private float lastY;                    //前一次滑动触摸事件的位置

    /**
     * Last ratio passed to setVisibleRatio; passing the same ratio again skips the recalculation.
     */
    private float visibleRatio = 1;
    private boolean dragging = false;
    private ScrollCallback scrollListener;
    /**
     * Content pixels per rail pixel, set in setVisibleRatio; it is 1 until then, so drags are
     * reported unscaled.
     */
    private float scaleFactor = 1;

    /**
     * Minimum touch span in pixels centred on the thumb, used when the thumb is no longer than
     * this.
     */
    private int hitArea = 80;       //具体的点击范围
    /**
     * Largest delta sent in a single callback during a drag; larger deltas are split into pieces
     * of this size.
     */
    private int scrollStep = 6000;

    public CommonScrollBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[644] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, attrs}, this, 5156).isSupported) {
            return;
        }
        int railColor = SkinManager.getInstance().getColor(R.color.shallow_text_c4);
        int thumbColor = SkinManager.getInstance().getColor(R.color.text_color_highlight);
        // Without attributes the skin colours above are kept; with attributes, indexes 6 and 4 of
        // the styleable give the rail and thumb colours, and the fallbacks depend on whether a
        // deep skin is active.
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, cn.zenrevik.kwmusiccar.R.styleable.CommonScrollBar);
            if (SkinManager.getInstance().isDeepSkin()) {
                railColor = ta.getColor(6, SkinManager.getInstance().getColor(R.color.kw_common_cl_transparent));
                thumbColor = ta.getColor(4, SkinManager.getInstance().getColor(R.color.kw_common_cl_white_alpha_10));
            } else {
                railColor = ta.getColor(6, SkinManager.getInstance().getColor(R.color.kw_common_cl_transparent));
                thumbColor = ta.getColor(4, SkinManager.getInstance().getColor(R.color.kw_common_cl_black_alpha_10));
            }
            // The TypedArray goes back to the framework after recycle and must not be read again.
            ta.recycle();
        }

        railRect = new RectF();
        thumbRect = new RectF();

        railPaint = new Paint();
        railPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        railPaint.setColor(railColor);
        railPaint.setStrokeWidth(1);
        thumbPaint = new Paint();
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStrokeWidth(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[646] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 5176).isSupported) {
            return;
        }
        // The thumb rectangle always starts at the rail top, so translating the canvas places it;
        // thumbOffset 50 draws the thumb 50 pixels lower.
        float left = thumbOffset;
        canvas.drawRoundRect(railRect, 13, 13, railPaint);
        canvas.translate(0, left);
        canvas.drawRoundRect(thumbRect, 13, 13, thumbPaint);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[645] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, 5168).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Half a pixel is inset on each side so the 1-pixel stroke stays inside the view.
        float right = getMeasuredWidth() - getPaddingEnd() - 0.5f;
        float drawRight = getPaddingStart() + 0.5f;
        // Both rectangles are rebuilt on every measure; the thumb length from setVisibleRatio
        // survives through the thumbLength field.
        thumbRect = new RectF(drawRight, getPaddingTop(), right, getPaddingTop() + thumbLength);
        railRect = new RectF(drawRight, getPaddingTop(), right, getMeasuredHeight() - getPaddingBottom());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[649] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(event, this, 5194);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag only starts when the finger lands on the thumb; other touches are
                // consumed but report no scroll.
                dragging = isThumbHit(event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float offsetY = event.getY() - lastY;
                    //将超出滑块范围的排除
                    if (offsetY + thumbOffset + thumbLength > getMeasuredHeight()) {
                        // Cuts the move so thumbOffset plus thumbLength stays within the view
                        // height; with height 500, offset 380 and length 100, a 50-pixel move
                        // becomes 20.
                        offsetY = getMeasuredHeight() - thumbOffset - thumbLength;
                    }
                    // Rail pixels become content pixels here; with scaleFactor 5 a 20-pixel move
                    // reports 100.
                    float translation = offsetY * scaleFactor;
                    lastY = event.getY();
                    // The pieces always add up to translation. 13500 with a step of 6000 gives two
                    // 6000 steps and a 1500 remainder. -13500 gives two -6000 steps
                    // and -1500.
                    if (Math.abs(translation) > scrollStep) {
                        int time = Math.abs((int) (translation / scrollStep));
                        int scrollDirect = translation >= 0 ? 1 : -1;
                        for (int i = 0; i < time; i++) {
                            // Full steps are posted 20 ms apart starting at zero delay, so they
                            // run on later passes of the message loop.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    byte[] switches11 = SwordSwitches.switches1;
                                    if (switches11 != null && (switches11[636] >> 2 & 1) > 0
                                            && SwordProxy.proxyOneArg(null, this, 5091).isSupported) {
                                        return;
                                    }
                                    scrollListener.onScroll(scrollStep * scrollDirect);
                                }
                            }, i * 20);
                        }
                        // The remainder is sent right away, before any of the posted steps runs.
                        scrollListener.onScroll(translation - scrollStep * scrollDirect * time);
                    } else {
                        scrollListener.onScroll(translation);
                    }
                }
                break;
            default:
                // UP, CANCEL and any other action end the drag.
                lastY = 0;
                dragging = false;
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 触摸到当前滑块，获得事件拦截
     */
    public boolean isThumbHit(float lastY) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[653] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(lastY, this, 5229);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Shifts the touch into rail coordinates, since thumbOffset is counted from the top
        // padding.
        float temp = lastY - getPaddingTop();
        if (thumbLength > hitArea) {
            return temp >= thumbOffset && temp <= thumbOffset + thumbLength;
        } else {
            // With hitArea 80, thumbLength 30 and thumbOffset 100 the centre is 115, so touches
            // from 75 to 155 count as hits.
            float delta = hitArea / 2f;
            float thumbCenter = thumbLength / 2f + thumbOffset;
            return temp >= thumbCenter - delta && temp <= thumbCenter + delta;
        }
    }

    public void setThumbOffset(int offset) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[647] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(offset, this, 5180).isSupported) {
            return;
        }
        thumbOffset = offset;
        // Only the drawing changes; no ScrollCallback is fired from here.
        invalidate();
    }

    public void setScrollListener(ScrollCallback scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollCallback {
        void onScroll(float delta);
    }

    //设置当前滑块在滑轨上的大小
    public void setVisibleRatio(float thumbLengthRatio, int contentLength) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[647] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{thumbLengthRatio, contentLength}, this, 5184).isSupported) {
            return;
        }
        if (visibleRatio != thumbLengthRatio) {
            this.visibleRatio = thumbLengthRatio;
            float railLength = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            // The length is truncated to whole pixels and raised to minThumbLength; a ratio of
            // 0.25 on a 400-pixel rail gives 100.
            thumbLength = (int) (thumbLengthRatio * railLength);
            if (thumbLength < minThumbLength) {
                thumbLength = minThumbLength;
            }
            // Only the bottom edge moves; the top stays where onMeasure put it.
            thumbRect.bottom = thumbRect.top + thumbLength;
            // A content length of 2000 on a 400-pixel rail gives 5 content pixels per rail pixel.
            scaleFactor = contentLength * 1f / railLength;
            invalidate();
        }
    }
}
