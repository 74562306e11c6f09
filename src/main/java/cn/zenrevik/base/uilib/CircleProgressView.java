/*
 * Shows the image as a circle inside a ring. onDraw paints the bitmap through a BitmapShader, then
 * a full track arc, then a progress arc whose sweep comes from setProgress. Image setters and size
 * changes lead to updateShader, which builds the shader, the arc and image rectangles and the
 * radius, then calls updateMatrix to fit the bitmap. The canvas is always rotated by
 * CircleImageUtils.rotationAngle, and the progress arc's start angle is offset to cancel that
 * rotation. The ring paints are static, so all instances share the ones created by the first
 * updateShader.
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
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.util.CircleImageUtils;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CircleProgressView extends ImageView {

    /**
     * Shared by all instances and created once, with the colours and borderWidth of whichever view
     * reaches updateShader first. Later views' own colours and widths do not change it.
     */
    private static Paint trackPaint = null;
    private static Paint progressPaint = null;
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private final RectF imageRect = new RectF();
    private final RectF arcRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private int trackColor = Color.YELLOW;
    private int progressColor = Color.YELLOW;
    private int borderWidth = 0;
    private Bitmap bitmap;
    private BitmapShader shader;
    private float radius;
    private boolean trackEnabled;
    /**
     * Boxed, and assigned only when the track attribute is true.
     */
    private Long counterId;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Fraction of a full turn: onDraw multiplies it by 360, so 0.25 sweeps 90 degrees.
     */
    private float progress;
    private boolean ready;
    private boolean pendingUpdate;

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(DEFAULT_SCALE_TYPE);
        // Reads the same styleable as CircleImageView. Index 0 turns on tracking, which gives the
        // view a new id from the shared counter.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, cn.zenrevik.kwmusiccar.R.styleable.CircleImageView);
        trackEnabled = typedArray.getBoolean(0, false);
        if (trackEnabled) {
            this.counterId = ++CircleImageUtils.lastRefreshTime;
            CircleImageUtils.addCircleImage(counterId, this);
        }

        // Colours and border width are read once, at construction, from SkinManager and the
        // resources.
        progressColor = SkinManager.getInstance().getColor(R.color.seekbar_mini_bg);
        trackColor = SkinManager.getInstance().getColor(R.color.seekbar_mini_Border_bg);
        borderWidth = getResources().getDimensionPixelOffset(R.dimen.x3);

        // Runs an update deferred while the ImageView superclass constructor was still running.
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
     * Follows the same rules as CircleImageView.toBitmap: bitmap drawables return their bitmap,
     * and colour or sizeless drawables become 1x1. Other drawables are rendered at their intrinsic
     * size, and null input or running out of memory yields null.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[58] >> 2 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(drawable, this, 467);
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

    private void updateShader() {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[59] >> 3 & 1) > 0) {
            if (SwordProxy.proxyOneArg(null, this, 476).isSupported) {
                return;
            }
        }

        // Before the constructor finishes, this only records that an update is owed. bitmap and
        // pendingUpdate have no initializers, so values written during the superclass constructor
        // survive.
        if (!ready) {
            pendingUpdate = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        // Only the first call in the process creates this paint, and the colour and width set here
        // are not updated afterwards.
        if (trackPaint == null) {
            trackPaint = new Paint();
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setAntiAlias(true);
            trackPaint.setColor(trackColor);
            trackPaint.setStrokeWidth(this.borderWidth);
        }
        if (progressPaint == null) {
            progressPaint = new Paint();
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setAntiAlias(true);
            progressPaint.setColor(progressColor);
            progressPaint.setStrokeWidth(this.borderWidth);
        }

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // Inset by half the stroke width so the ring, whose stroke is centred on this rectangle,
        // stays inside the view: with a 100x100 view and borderWidth 4, it spans 2 to 98.
        this.arcRect.set(this.borderWidth / 2f, this.borderWidth / 2f,
                getWidth() - this.borderWidth / 2f, getHeight() - this.borderWidth / 2f);

        float radius = Math.min((arcRect.height() - this.borderWidth)/2.0f,
                (arcRect.width()- this.borderWidth)/2.0f);

        // right and bottom take arcRect's width and height as coordinates. With the numbers above,
        // imageRect spans 4 to 96, which is 92 pixels across.
        this.imageRect.set(this.borderWidth, this.borderWidth,
                this.arcRect.width(),
                this.arcRect.height());

        // 100 >> 1 = 50, minus 4, gives 46. The image circle then covers 4 to 96, matching
        // imageRect, and meets the inner edge of the 4-pixel ring drawn at radius 48.
        this.radius = Math.min(getWidth() >> 1, getHeight() >> 1) - this.borderWidth;

        updateMatrix();
        invalidate();
    }

    /**
     * Scales the bitmap by the ratio that fills imageRect: a 100x100 bitmap in the 92-pixel
     * rectangle takes the else branch with scale 0.92 and dy 0. In each branch the offset is never
     * positive, so after clamping the bitmap is moved by borderWidth on both axes, matching
     * imageRect's top-left corner.
     */
    private void updateMatrix() {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[61] >> 1 & 1) > 0) {
            if (SwordProxy.proxyOneArg(null, this, 490).isSupported) {
                return;
            }
        }
        this.shaderMatrix.set(null);

        float scale;
        float dx = 0;
        float dy = 0;

        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        dy = (dy < 0) ? 0 : dy;
        dx = (dx < 0) ? 0 : dx;

        this.shaderMatrix.setScale(scale, scale);
        this.shaderMatrix.postTranslate((int) (dx + 0.5f) + this.borderWidth,
                (int) (dy + 0.5f) + this.borderWidth);

        // Needs the shader built by updateShader, which is the only caller.
        this.shader.setLocalMatrix(shaderMatrix);
    }

    public long getCounterId() {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[52] >> 5 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(null, this, 422);
            if (ret.isSupported) {
                return ((Long)ret.result).longValue();
            }
        }
        // Returns the id assigned in the constructor when tracking is enabled.
        return counterId;
    }

    public void setProgress(float progress) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[55] >> 4 & 1) > 0) {
            if (SwordProxy.proxyOneArg(progress, this, 445).isSupported) {
                return;
            }
        }
        // Stored without bounds checks; invalidate schedules a redraw with the new sweep.
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[51] >> 2 & 1) > 0) {
            if (SwordProxy.proxyOneArg(canvas, this, 411).isSupported) {
                return;
            }
        }
        if (getDrawable() == null) {
            return;
        }
        // Unlike CircleImageView, this rotation applies whether or not tracking is enabled.
        canvas.rotate(CircleImageUtils.rotationAngle, getWidth() >> 1, getHeight() >> 1);
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius, bitmapPaint);
        // A full 360-degree track ring, so its start angle makes no visible difference.
        canvas.drawArc(arcRect, -90, 360, false, trackPaint);
        // Starting at -90 minus the canvas rotation cancels that rotation, so progress always
        // begins at the top of the screen and runs clockwise: progress 0.5 covers the right half.
        canvas.drawArc(arcRect, -90 - CircleImageUtils.rotationAngle,
                progress * 360f, false, progressPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[52] >> 1 & 1) > 0) {
            if (SwordProxy.proxyMoreArgs(new Object[]{w, h, oldw, oldh}, this, 418).isSupported) {
                return;
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // The arc and image rectangles depend on the view size, so they are rebuilt after every
        // size change.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[56] >> 4 & 1) > 0) {
            if (SwordProxy.proxyOneArg(bm, this, 453).isSupported) {
                return;
            }
        }
        super.setImageBitmap(bm);
        // Kept for updateShader; the drawable and resource setters convert through toBitmap
        // instead.
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (SwordSwitches.switches1 != null
                && (SwordSwitches.switches1[57] >> 0 & 1) > 0) {
            if (SwordProxy.proxyOneArg(drawable, this, 457).isSupported) {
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
                && (SwordSwitches.switches1[57] >> 7 & 1) > 0) {
            if (SwordProxy.proxyOneArg(resId, this, 464).isSupported) {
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
                && (SwordSwitches.switches1[50] >> 3 & 1) > 0) {
            if (SwordProxy.proxyOneArg(scaleType, this, 404).isSupported) {
                return;
            }
        }
        // CENTER_CROP passes without reaching the superclass, which already received it in the
        // constructor.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(StringUtils.format("ScaleType %s not supported.", scaleType));
        }
    }

}
