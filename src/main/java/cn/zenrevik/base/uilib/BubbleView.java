/*
 * Draws a speech-bubble background behind a RelativeLayout's children: a rectangle inset by
 * padding, plus a triangular leg pointing out from one side. The constructor reads size and colour
 * attributes, sets up a fill paint and a second paint copied from it, builds the leg triangle
 * once, and pads the layout so children sit inside the rectangle. setLeg stores the side, offset
 * and alignment, and onDraw reads them through buildLegMatrix when it rebuilds the path. Methods
 * first test a bit in SwordSwitches.switches1; when it is set they hand the call to SwordProxy and
 * return early if it reports the call handled.
 */
package cn.zenrevik.base.uilib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BubbleView extends RelativeLayout {

    public int padding = 30;
    public int legWidth = 30;
    public float strokeWidth = 2;
    public float cornerRadius = 8;
    public int fillColor = Color.argb(100, 0, 0, 0);
    public int strokeColor = Color.WHITE;
    /**
     * The field initializer uses the default padding and legWidth (30 + 30 = 60). This is the
     * minimum distance from a corner at which the leg tip is placed.
     */
    public float edgeOffset = padding + legWidth;
    private Paint strokePaint = null;
    private final Path bubblePath = new Path();
    private final Path legPath = new Path();
    private final Paint fillPaint = new Paint(Paint.DITHER_FLAG);
    /**
     * Leg tip offset in pixels along the chosen side. The default 0.75 is below edgeOffset, so
     * buildLegMatrix raises it to edgeOffset.
     */
    private float legPosition = 0.75f;
    /**
     * Only the value 1 changes anything: for TOP and BOTTOM it measures the offset from the right
     * edge.
     */
    private int legAlign = 0;
    private BubbleLegOrientation legOrientation = BubbleLegOrientation.LEFT;

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[46] >> 2 & 1) > 0) {
            if (SwordProxy.proxyMoreArgs(new Object[]{context, attrs}, this, 371).isSupported) {
                return;
            }
        }
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            // The numeric indices are positions in the bubble styleable array, so they must follow
            // the order in which its attributes are declared.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, cn.zenrevik.kwmusiccar.R.styleable.bubble);
            try {
                padding = typedArray.getDimensionPixelSize(4, padding);
                fillColor = typedArray.getInt(5, fillColor);
                legWidth = typedArray.getDimensionPixelSize(3, legWidth);
                // Recomputed because the field initializer ran with the defaults, before the
                // attributes were read.
                edgeOffset = padding + legWidth;
                strokeWidth = typedArray.getFloat(2, strokeWidth);
                cornerRadius = typedArray.getFloat(1, cornerRadius);
                strokeColor = typedArray.getInt(0, strokeColor);
            } finally {
                if (typedArray != null)
                    typedArray.recycle();
            }
        }

        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.BUTT);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStrokeJoin(Paint.Join.MITER);
        // onDraw adds the rectangle with zero corner radii, so its rounded corners come from this
        // path effect, which also rounds the leg's corners.
        PathEffect effect = new CornerPathEffect(cornerRadius);
        fillPaint.setPathEffect(effect);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, fillPaint);
        }
        // The copy inherits the fill paint's style, width, join and corner effect. The shadow is
        // set only after copying, so strokePaint carries none.
        strokePaint = new Paint(fillPaint);
        strokePaint.setColor(strokeColor);
        // Both gradient ends use strokeColor, so the shader yields a single uniform colour.
        strokePaint.setShader(new LinearGradient(100, 0, 100, 200,
                strokeColor, strokeColor, Shader.TileMode.CLAMP));
        // Calling setLayerType again with the same type replaces the layer paint set above with
        // strokePaint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, strokePaint);
        fillPaint.setShadowLayer(2, 2, 5, fillColor);
        buildLegPath();
        setPadding(padding, padding, padding, padding);
    }

    private Matrix buildLegMatrix(float width, float height) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[54] >> 0 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyMoreArgs(new Object[]{width, height}, this, 433);
            if (ret.isSupported) {
                return (Matrix) ret.result;
            }
        }
        float translateX = 0, translateY = 0;
        // Clamps the tip offset into the range from edgeOffset to size minus edgeOffset. With
        // edgeOffset 60, height 200 and legPosition 180, maxLegPos is 180 and minLegPos is
        // min(180, 140) = 140.
        float maxLegPos = Math.max(legPosition, edgeOffset);
        float minLegPos = Math.min(maxLegPos, (height - edgeOffset));
        Matrix matrix = new Matrix();
        switch (legOrientation) {
            case LEFT:
                translateY = minLegPos;
                break;
            case RIGHT:
                translateX = width;
                translateY = Math.min(maxLegPos, (height - edgeOffset));
                matrix.postRotate(180);
                break;
            case TOP:
                if (legAlign == 1) {
                    // maxLegPos is at least edgeOffset, so this always picks width - maxLegPos,
                    // counted from the right edge: width 300 and maxLegPos 100 give 200.
                    translateX = Math.min(width - maxLegPos, (width - edgeOffset));
                } else {
                    translateX = Math.min(maxLegPos, (width - edgeOffset));
                }
                // A 90-degree rotation moves the base from x = 1.5 * padding to y = 1.5 * padding,
                // so the tip stays on the top edge with the base below it.
                matrix.postRotate(90);
                break;
            case BOTTOM:
                if (legAlign == 1) {
                    translateX = Math.min(width - maxLegPos, (width - edgeOffset));
                } else {
                    translateX = Math.min(maxLegPos, (width - edgeOffset));
                }
                translateY = height;
                // A 270-degree rotation puts the base above the tip, and translateY = height
                // places the tip on the bottom edge.
                matrix.postRotate(270);
                break;
            // NONE gets the same translation as LEFT.
            case NONE:
                translateY = minLegPos;
                break;
        }
        matrix.postTranslate(translateX, translateY);
        return matrix;
    }

    private void buildLegPath() {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[48] >> 0 & 1) > 0) {
            if (SwordProxy.proxyOneArg(null, this, 385).isSupported) {
                return;
            }
        }
        // The tip is at the origin and the base is 1.5 * padding away: with padding 30 the base
        // runs from (45, -20) to (45, 20). The path is appended to, not reset, so this must run
        // only once.
        legPath.moveTo(0, 0);
        legPath.lineTo(padding * 1.5f, -padding / 1.5f);
        legPath.lineTo(padding * 1.5f, padding / 1.5f);
        legPath.close();
    }

    public void setLeg(BubbleLegOrientation orientation, float offset, int align) {
        this.legPosition = offset;
        this.legOrientation = orientation;
        this.legAlign = align;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[56] >> 2 & 1) > 0) {
            if (SwordProxy.proxyOneArg(canvas, this, 451).isSupported) {
                return;
            }
        }
        final float width = canvas.getWidth();
        final float height = canvas.getHeight();
        bubblePath.rewind();
        bubblePath.addRoundRect(new RectF(padding, padding, width - padding, height - padding),
                0.0f, 0.0f, Path.Direction.CW);
        bubblePath.addPath(legPath, buildLegMatrix(width, height));
        canvas.drawPath(bubblePath, fillPaint);
        // Shrinks the canvas about its centre by strokeWidth in total: width 200 and strokeWidth 2
        // give a factor of 0.99, pulling each edge in by 1 pixel before the second pass.
        canvas.scale((width - strokeWidth) / width, (height - strokeWidth) / height, width / 2,
                height / 2);
        canvas.drawPath(bubblePath, strokePaint);
    }

    public enum BubbleLegOrientation {

        TOP, LEFT, RIGHT, BOTTOM, NONE

    }

}
