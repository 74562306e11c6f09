/*
 * Renders the view's image as a filled circle by drawing a circle with a BitmapShader paint. Each
 * image setter and each size change converts the image to a Bitmap and calls updateShader.
 * updateShader rebuilds the shader, the inset rectangle and the radius, then calls updateMatrix to
 * fit the bitmap into that rectangle. When the track attribute is true, the view registers with
 * CircleImageUtils under a new id and onDraw rotates by CircleImageUtils.rotationAngle. The ready
 * and pendingUpdate flags defer shader work requested while the ImageView constructor is still
 * running, and methods first test a SwordSwitches bit, returning early when SwordProxy reports the
 * call handled.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusiccar.util.CircleImageUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

public class CircleImageView extends ImageView {

    static {
        LibraryLoader.load("", "");
    }

    /**
     * The only scale type accepted; setScaleType throws for any other.
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF borderRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int borderColor = Color.BLACK;
    /**
     * Stays 0 until the constructor sets it to 2. It insets the image rectangle on every side.
     */
    private int borderWidth = 0;

    private Bitmap bitmap;
    private BitmapShader shader;
    private float radius;
    private boolean trackEnabled;
    private long trackId;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * False while the ImageView superclass constructor runs, which may already set an image.
     * ready, pendingUpdate and bitmap have no initializers, so values written during that call are
     * not reset afterwards.
     */
    private boolean ready;
    private boolean pendingUpdate;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly, bypassing the overriding setScaleType.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, cn.zenrevik.kwmusiccar.R.styleable.CircleImageView);
        trackEnabled = typedArray.getBoolean(0, false);
        if (trackEnabled) {
            // Pre-increments the shared counter, so each tracked view gets a new id, which
            // getSerialId returns. Untracked views keep 0.
            this.trackId = ++CircleImageUtils.lastRefreshTime;
            CircleImageUtils.addCircleImage(trackId, this);
        }

        borderWidth = 2;
        borderColor = Color.WHITE;

        // Runs any update deferred during the superclass constructor, now that the paints and
        // rectangles exist.
        ready = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    /**
     * BitmapDrawables return their own bitmap; other drawables are rendered into a new ARGB_8888
     * bitmap. Colour drawables and drawables without an intrinsic size become a 1x1 bitmap, which
     * the CLAMP shader spreads over the whole circle. Returns null for a null drawable or when
     * allocation runs out of memory, and updateShader then keeps the previous shader.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[106] >> 0 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(drawable, this, 849);
            if (ret.isSupported) {
                return (Bitmap) ret.result;
            }
        }
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[49] >> 7 & 1) > 0) {
            if (SwordProxy.proxyOneArg(canvas, this, 400).isSupported) {
                return;
            }
        }
        if (getDrawable() == null) {
            return;
        }
        // Rotates about the view centre; untracked views rotate by 0.
        canvas.rotate(trackEnabled ? CircleImageUtils.rotationAngle : 0, getWidth() >> 1, getHeight() >> 1);
        // The shader's local matrix already places the bitmap inside borderRect, so this circle
        // shows the bitmap cut to a disc.
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius, bitmapPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[50] >> 7 & 1) > 0) {
            if (SwordProxy.proxyMoreArgs(new Object[]{w, h, oldw, oldh}, this, 408).isSupported) {
                return;
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // borderRect and radius depend on the view size, so they are recomputed here.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[53] >> 0 & 1) > 0) {
            if (SwordProxy.proxyOneArg(bm, this, 425).isSupported) {
                return;
            }
        }
        super.setImageBitmap(bm);
        // Kept for updateShader; the drawable and resource setters derive it through toBitmap
        // instead.
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[53] >> 4 & 1) > 0) {
            if (SwordProxy.proxyOneArg(drawable, this, 429).isSupported) {
                return;
            }
        }
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[105] >> 3 & 1) > 0) {
            if (SwordProxy.proxyOneArg(resId, this, 844).isSupported) {
                return;
            }
        }
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[49] >> 1 & 1) > 0) {
            if (SwordProxy.proxyOneArg(scaleType, this, 394).isSupported) {
                return;
            }
        }
        // CENTER_CROP is accepted without being forwarded, since the constructor already gave it
        // to the superclass.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(StringUtils.format("ScaleType %s not supported.", scaleType));
        }
    }

    /**
     * Scales the bitmap by the ratio that fills borderRect: a 200x100 bitmap in a 96x96 rectangle
     * takes the first branch with scale 0.96. In each branch the offset is never positive, so
     * after the clamp the translation is just borderWidth on both axes. Reads shader, so it runs
     * only after updateShader has created one.
     */
    private void updateMatrix() {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[108] >> 0 & 1) > 0) {
            if (SwordProxy.proxyOneArg(null, this, 865).isSupported) {
                return;
            }
        }
        shaderMatrix.set(null);

        float scale;
        float dx = 0;
        float dy = 0;

        if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {
            scale = borderRect.height() / bitmapHeight;
            dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = borderRect.width() / bitmapWidth;
            dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;
        }

        dy = (dy < 0) ? 0 : dy;
        dx = (dx < 0) ? 0 : dx;

        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((int) (dx + 0.5f) + this.borderWidth,
                (int) (dy + 0.5f) + this.borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }

    private void updateShader() {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[107] >> 2 & 1) > 0) {
            if (SwordProxy.proxyOneArg(null, this, 859).isSupported) {
                return;
            }
        }
        // Before the constructor finishes, this only records that an update is owed.
        if (!ready) {
            pendingUpdate = true;
            return;
        }

        // With no bitmap there is nothing to shade, and onDraw also returns when there is no
        // drawable.
        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);

        // Recorded for updateMatrix's aspect comparison.
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());
        float radius = Math.min((viewRect.height() - this.borderWidth)/2.0f,
                (viewRect.width()- this.borderWidth)/2.0f);

        this.borderRect.set(this.borderWidth, this.borderWidth,
                viewRect.width()- this.borderWidth,
                viewRect.height()- this.borderWidth);

        // With a 100x100 view and borderWidth 2, borderRect spans 2 to 98 and the radius is 48, so
        // the circle drawn about (50, 50) exactly fills borderRect.
        this.radius = Math.min(this.borderRect.height() / 2.0f, this.borderRect.width() / 2.0f);

        updateMatrix();
        invalidate();
    }

    /**
     * The id assigned at construction when tracking is enabled, otherwise 0.
     */
    public long getSerialId() {
        return trackId;
    }
}
