/*
 * Clips a FrameLayout's children to rounded corners by erasing the pixels outside each corner's
 * arc. dispatchDraw opens an offscreen layer and lets the children draw into it. Each corner
 * method then fills the area between the corner and its quarter circle with a DST_OUT paint, and
 * restoring the layer composites the result. The four radii are independent, and a radius of 0 or
 * less leaves that corner square.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.zenrevik.kwmusiccar.R;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RoundCornerLayout extends FrameLayout {
    /**
     * These 20 px defaults apply only when attrs is null. With attrs, each missing corner falls
     * back to the shared radius at index 2, which itself defaults to 0, so XML without radius
     * attributes gives square corners.
     */
    private float bottomLeftRadius = 20.0f;
    private float bottomRightRadius = 20.0f;
    private Paint layerPaint;
    private Paint maskPaint;
    private float topLeftRadius = 20.0f;
    private float topRightRadius = 20.0f;

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
            float dimension = typedArray.getDimension(2, 0.0f);
            this.topLeftRadius = typedArray.getDimension(3, dimension);
            this.topRightRadius = typedArray.getDimension(4, dimension);
            this.bottomLeftRadius = typedArray.getDimension(0, dimension);
            this.bottomRightRadius = typedArray.getDimension(1, dimension);
            typedArray.recycle();
        }
        Paint paint = new Paint();
        this.maskPaint = paint;
        paint.setColor(Color.WHITE);
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setStyle(Paint.Style.FILL);
        // DST_OUT clears the destination wherever the source is opaque, so these fills erase what
        // the children drew. Only the paint's alpha matters, not its white color.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Paint paint2 = new Paint();
        this.layerPaint = paint2;
        // With no xfermode, the layer is composited normally when it is restored.
        paint2.setXfermode(null);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[79] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 636).isSupported) {
            return;
        }
        float radius = this.bottomLeftRadius;
        if (radius > 0.0f) {
            int height = getHeight();
            // The shape runs from (0, h-r) to the corner, then to (r, h), then along the arc from
            // 90° to 180° back to (0, h-r). With r = 20 and h = 100 it is the region outside the
            // circle centred at (20, 80).
            Path path = new Path();
            float bottom = (float) height;
            path.moveTo(0.0f, bottom - this.bottomLeftRadius);
            path.lineTo(0.0f, bottom);
            path.lineTo(this.bottomLeftRadius, bottom);
            path.arcTo(new RectF(0.0f, bottom - (2.0f * radius), radius * 2.0f, bottom), 90.0f, 90.0f);
            path.close();
            canvas.drawPath(path, this.maskPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[80] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 643).isSupported) {
            return;
        }
        float radius = this.bottomRightRadius;
        if (radius > 0.0f) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            float right = (float) width;
            float bottom = (float) height;
            // The shape runs from (w-r, h) to the corner and up to (w, h-r), then along the arc
            // from 0° to 90° back to (w-r, h).
            path.moveTo(right - this.bottomRightRadius, bottom);
            path.lineTo(right, bottom);
            path.lineTo(right, bottom - this.bottomRightRadius);
            path.arcTo(new RectF(right - (2.0f * radius), bottom - (2.0f * radius), right, bottom), 0.0f, 90.0f);
            path.close();
            canvas.drawPath(path, this.maskPaint);
        }
    }

    private void drawTopLeftCorner(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[77] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 620).isSupported) {
            return;
        }
        float radius = this.topLeftRadius;
        if (radius > 0.0f) {
            Path path = new Path();
            // The shape runs from (0, r) to the origin and on to (r, 0), then along the arc from
            // -90° back to -180°, which ends at (0, r).
            path.moveTo(0.0f, radius);
            path.lineTo(0.0f, 0.0f);
            path.lineTo(this.topLeftRadius, 0.0f);
            path.arcTo(new RectF(0.0f, 0.0f, radius * 2.0f, radius * 2.0f), -90.0f, -90.0f);
            path.close();
            canvas.drawPath(path, this.maskPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[78] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 629).isSupported) {
            return;
        }
        float radius = this.topRightRadius;
        if (radius > 0.0f) {
            int width = getWidth();
            Path path = new Path();
            float right = (float) width;
            // The shape runs from (w-r, 0) to the corner and down to (w, r), then along the arc
            // from 0° back to -90°, which ends at (w-r, 0).
            path.moveTo(right - this.topRightRadius, 0.0f);
            path.lineTo(right, 0.0f);
            path.lineTo(right, this.topRightRadius);
            path.arcTo(new RectF(right - (2.0f * radius), 0.0f, right, radius * 2.0f), 0.0f, -90.0f);
            path.close();
            canvas.drawPath(path, this.maskPaint);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[76] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 614).isSupported) {
            return;
        }
        // The offscreen layer keeps DST_OUT from also clearing pixels already drawn beneath this
        // view. The layer's bounds come from the canvas size.
        canvas.saveLayer(new RectF(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight()), this.layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Corners are masked after the children draw so the erase lands on top of their pixels.
        // restore then composites the layer.
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }
}
