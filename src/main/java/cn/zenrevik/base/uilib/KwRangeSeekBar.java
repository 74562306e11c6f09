package cn.zenrevik.base.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.zenrevik.base.util.DisplayUtils;
import cn.zenrevik.kwmusic.car.R;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

public class KwRangeSeekBar extends KwSeekBar {
    static {
        LibraryLoader.load("", "");
    }

    /* The default colours' values are hidden in this source (empty strings), which Color.parseColor
       refuses: such a default is 0 (transparent) so that the class still loads; the layouts give
       their colours. */
    private static int defaultColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /* Default color for the range highlight when no color is specified. */
    private static final int DEFAULT_HIGHLIGHT_COLOR = defaultColor("");
    /* Default color for the track when no color is specified. */
    private static final int DEFAULT_TRACK_COLOR = defaultColor("");
    /* Default color for the progress when no color is specified. */
    private static final int DEFAULT_PROGRESS_COLOR = defaultColor("");
    /* Width of the range indicators and of the progress. */
    private static final int RANGE_STROKE_WIDTH = DisplayUtils.dpToPx(2.0F);
    /* Height of the end mark bitmap. */
    private static final int MARK_HEIGHT = DisplayUtils.dpToPx(7.0F);
    /* Height of the range indicators. */
    private static final int INDICATOR_HEIGHT = DisplayUtils.dpToPx(5.0F);
    /* Width of the track. */
    private static final int TRACK_STROKE_WIDTH = DisplayUtils.dpToPx(2.0F);
    /* Paint used for drawing the track and the secondary progress. */
    private Paint trackPaint;
    /* Paint used for drawing the range start line and the range end mark. */
    private Paint rangePaint;
    /* Paint used for drawing the progress. */
    private Paint progressPaint;
    /* The thumb. */
    private Drawable thumb;
    /* The width of the track. */
    private int trackWidth;
    /* The y coordinate of the center line. */
    private int centerY;
    /* Half the height of the range indicators. */
    private int halfIndicatorHeight;
    /* The range's lower bound in pixels. */
    private float minX;
    /* The range's upper bound in pixels. */
    private float maxX;
    /* SeekBar的轨道颜色 */
    private int trackColor;
    /* SeekBar的第二进度颜色 */
    private int progressColor;
    /* 范围终点标记的颜色 */
    private int blendedColor;
    /* Secondary 进度值 */
    private int secondaryProgress;
    /* 范围进度的颜色 */
    private int highlightColor;
    //渐变进度
    LinearGradient progressGradient;
    /* 范围起点的进度值 */
    private int minProgress = 0;
    /* 范围终点的进度值 */
    private int maxProgress = 0;
    //是否是范围搜索
    private boolean rangeMode = false;
    private Bitmap markBitmap;
    private int gradientStartColor;
    private int gradientEndColor;
    private Rect markRect = new Rect();

    public KwRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs);
    }

    public static int progressToValue(int progress, int max) {
        if (max == 0) {
            return 0;
        }
        final float percentage = progress * 1.0f / 1000;
        return (int) (percentage * max);
    }

    public static int valueToProgress(int value, int max) {
        if (max == 0) {
            return 0;
        }
        final float percentage = value * 1.0f / max;
        return (int) (percentage * 1000);
    }

    @Override
    public void onAttachedToWindow() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[73] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 585).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        if (markBitmap == null || markBitmap.isRecycled()) {
            markBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_mark);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[73] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 592).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (markBitmap != null) {
            markBitmap.recycle();
            markBitmap = null;
        }
    }

    private void drawThumb(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[87] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 698).isSupported) {
            return;
        }
        if (thumb != null) {
            canvas.save();
            // Translate the padding. For the x, we need to allow the thumb to
            // draw in its extra space
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            thumb.draw(canvas);
            canvas.restore();
        }
    }

    private LinearGradient createProgressGradient(float endx) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[78] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(endx, this, 628);
            if (result.isSupported) {
                return (LinearGradient) result.result;
            }
        }
        if (progressGradient == null) {
            progressGradient = new LinearGradient(getPaddingLeft(), centerY, endx, getPaddingRight(), gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        }
        return progressGradient;
    }

    /**
     * Converts from the progress value to the x coordinate.
     *
     * @param progress progress value.
     * @return the x coordinate that the given progress value maps to.
     */
    private float progressToX(int progress) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[83] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(progress, this, 669);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        final int max = getMax();
        final float percentage = progress * 1.0f / (max > 0 ? max : 1000);
        return ((percentage * trackWidth) + getPaddingLeft());
    }

    /**
     * Converts from the x coordinate to the progress value.
     *
     * @param x x coordinate.
     * @return the progress value that the given x coordinate maps to.
     */
    private int xToProgress(float x) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[84] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(x, this, 675);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        x = x - getPaddingLeft();
        if (x < 0) {
            x = 0;
        }
        return (int) (1000 / (trackWidth * 1.0f) * x);
    }

    /**
     * Reads the style attributes and initializes the paints used to draw the
     * track, the progress and the range bounds.
     */
    private void initPaints(AttributeSet attrs) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[69] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(attrs, this, 558).isSupported) {
            return;
        }
        readStyleAttributes(attrs);
        updateBlendedColor();

        //Paint for the track.
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(TRACK_STROKE_WIDTH);

        //Paint for the range bounds.
        rangePaint = new Paint();
        rangePaint.setAntiAlias(true);
        rangePaint.setStrokeWidth(RANGE_STROKE_WIDTH);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);

        //Paint for the progress.
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(RANGE_STROKE_WIDTH);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Reads the style attributes defined in the XML file.
     *
     * @param attrs style attributes defined in the XML file.
     */
    private void readStyleAttributes(AttributeSet attrs) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[71] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(attrs, this, 569).isSupported) {
            return;
        }
        if (attrs == null) return;
        final TypedArray a = getContext().obtainStyledAttributes(attrs, cn.zenrevik.kwmusiccar.R.styleable.KwRangeSeekBar);
        final boolean useDefaultBlue = a.getBoolean(0, false);
        if (useDefaultBlue) {
            a.getResourceId(3, 0);
            a.getResourceId(1, 0);
            a.getResourceId(2, 0);
            highlightColor = DEFAULT_HIGHLIGHT_COLOR;
            //带缓冲的进度条的轨道色
            trackColor = DEFAULT_TRACK_COLOR;
            progressColor = DEFAULT_PROGRESS_COLOR;
        } else {
            trackColor = a.getColor(1, DEFAULT_TRACK_COLOR);
            progressColor = a.getColor(2, DEFAULT_PROGRESS_COLOR);
            highlightColor = a.getColor(3, DEFAULT_HIGHLIGHT_COLOR);
        }
        a.recycle();
    }

    /**
     * Computes the color of the range end mark: white with the combined
     * opacity of the track color and the progress color.
     */
    private void updateBlendedColor() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[72] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 581).isSupported) {
            return;
        }
        float trackA = 1.0f - Color.alpha(trackColor) / 255f;
        float progressA = 1.0f - Color.alpha(progressColor) / 255f;
        blendedColor = Color.argb((int) ((1.0f - trackA * progressA) * 255f), 0xFF, 0xFF, 0xFF);
    }

    /**
     * Clamps the progress to the range when the touch is released in range mode.
     *
     * @param event motion event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[75] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(event, this, 604);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (rangeMode) {
                final int mouseProgress = xToProgress(event.getX());
                setProgressClamped(mouseProgress);
                if (mouseProgress < minProgress || mouseProgress > maxProgress) {
                    //点击到了范围外
                    super.onTouchEvent(event);
                    invalidate();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void setProgressClamped(int progress) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[85] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(progress, this, 682).isSupported) {
            return;
        }
        if (progress < minProgress) {
            super.setProgress(minProgress);
        } else if (progress > maxProgress) {
            super.setProgress(maxProgress);
        } else {
            super.setProgress(progress);
        }
    }

    private void tintProgressDrawable(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[86] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(position, this, 693).isSupported) {
            return;
        }
        Drawable layer = getProgressDrawable();
        if (layer == null) return;
        layer.setColorFilter(position, PorterDuff.Mode.SRC_IN);
    }

    public void resetRange() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[80] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 647).isSupported) {
            return;
        }
        rangeMode = false;
        minProgress = 0;
        maxProgress = 0;
        secondaryProgress = 0;
        minX = 0;
        maxX = 0;
        setProgress(0);
        setSecondaryProgress(secondaryProgress);
        invalidate();
    }

    public void setRange(int start, int end, int total) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[79] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{start, end, total}, this, 634).isSupported) {
            return;
        }
        if (end > total || total <= 0) {
            return;
        }
        if (start > end) {
            start = end;
        }
        rangeMode = true;
        minProgress = (int) (start * 1.0f / total * 1000);
        maxProgress = (int) (end * 1.0f / total * 1000);
        secondaryProgress = minProgress;
        tintProgressDrawable(0);
        super.setProgress(minProgress);
        minX = progressToX(minProgress);
        maxX = progressToX(maxProgress);
        invalidate();
    }

    /**
     * Draws the track, the secondary progress, the progress, the range bounds and the thumb.
     *
     * @param canvas canvas object.
     */
    @Override
    public synchronized void onDraw(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[76] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 609).isSupported) {
            return;
        }
        //Draw the track
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(getPaddingLeft(), centerY, getWidth() - getPaddingRight(), centerY, trackPaint);
        if (rangeMode) {
            rangePaint.setColor(highlightColor);
            //画左边的线
            canvas.drawLine(minX, centerY - halfIndicatorHeight, minX, centerY + halfIndicatorHeight, rangePaint);
            //画右边的 mark
            rangePaint.setColor(blendedColor);
            if (markBitmap == null || markBitmap.isRecycled()) {
                canvas.drawLine(maxX, centerY - halfIndicatorHeight, maxX, centerY + halfIndicatorHeight, rangePaint);
            } else {
                markRect.left = (int) (maxX - rangePaint.getStrokeWidth());
                markRect.top = centerY - MARK_HEIGHT / 2;
                markRect.bottom = centerY + MARK_HEIGHT / 2;
                markRect.right = (int) maxX;
                canvas.drawBitmap(markBitmap, null, markRect, rangePaint);
            }
            //画  seconday 进度
            float secondaryProgress1 = progressToX(secondaryProgress);
            trackPaint.setColor(progressColor);
            trackPaint.setStrokeCap(Paint.Cap.BUTT);
            if (secondaryProgress < minProgress || secondaryProgress1 > maxX) {
                if (secondaryProgress1 > maxX) {
                    canvas.drawLine(minX, centerY, maxX, centerY, trackPaint);
                }
            } else {
                canvas.drawLine(minX, centerY, secondaryProgress1, centerY, trackPaint);
            }
        } else {
            //画  seconday 进度
            float secondaryProgress1 = progressToX(secondaryProgress);
            trackPaint.setColor(progressColor);
            trackPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawLine(getPaddingLeft(), centerY, secondaryProgress1, centerY, trackPaint);
        }
        int progress = getProgress();
        float progressX = progressToX(progress);
        progressPaint.setShader(createProgressGradient(progressX));
        if (rangeMode) {
            //画progress
            progressPaint.setStrokeCap(Paint.Cap.BUTT);
            if (progress < minProgress || progress > maxProgress) {
                if (progress > maxProgress) {
                    canvas.drawLine(minX, centerY, maxX, centerY, progressPaint);
                }
            } else {
                canvas.drawLine(minX, centerY, progressX, centerY, progressPaint);
            }
        } else {
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawLine(getPaddingLeft(), centerY, progressX, centerY, progressPaint);
        }
        drawThumb(canvas);
    }

    /**
     * Handles a change to the size of this view.
     *
     * @param newWidth    current width of this view.
     * @param newHeight   current height of this view.
     * @param oldWidth    old width of this view.
     * @param oldHeight   old height of this view.
     */
    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[74] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{newWidth, newHeight, oldWidth, oldHeight}, this, 599).isSupported) {
            return;
        }
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        trackWidth = newWidth - getPaddingLeft() - getPaddingRight();
        centerY = newHeight / 2;
        halfIndicatorHeight = INDICATOR_HEIGHT / 2;
        minX = progressToX(minProgress);
        maxX = progressToX(maxProgress);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[91] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 730);
            if (result.isSupported) {
                return (Parcelable) result.result;
            }
        }
        super.onSaveInstanceState();
        return null;
    }

    @Override
    public void setThumb(Drawable thumb) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[82] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(thumb, this, 659).isSupported) {
            return;
        }
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[82] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(d, this, 663).isSupported) {
            return;
        }
        super.setProgressDrawable(d);
    }

    @Override
    public void setSecondaryProgress(int secondaryProgress) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[81] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(secondaryProgress, this, 655).isSupported) {
            return;
        }
        this.secondaryProgress = secondaryProgress;
        super.setSecondaryProgress(secondaryProgress);
    }

    public void setGradientColors(int startColor, int endColor) {
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
    }

    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    public void setLineWidth(int lineWidth) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[90] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(lineWidth, this, 723).isSupported) {
            return;
        }
        boolean changed = false;
        if (trackPaint != null) {
            changed = true;
            trackPaint.setStrokeWidth(lineWidth);
        }
        if (rangePaint != null) {
            changed = true;
            rangePaint.setStrokeWidth(lineWidth);
        }
        if (progressPaint != null) {
            changed = true;
            progressPaint.setStrokeWidth(lineWidth);
        }
        if (changed) {
            postInvalidate();
        }
    }
}
