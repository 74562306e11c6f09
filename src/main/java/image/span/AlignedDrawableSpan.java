/*
 * Draws a drawable supplied by a subclass in place of a run of text, sized by the drawable's
 * bounds and placed vertically according to an alignment mode. getSize and draw both get the
 * drawable from cachedDrawable, which holds it behind a weak reference. It calls createDrawable
 * again whenever that reference is empty or has been cleared. Each of these three methods first
 * checks one bit of SwordSwitches.switches1, and returns the SwordProxy result instead when that
 * bit is set and the proxy reports isSupported.
 */
package image.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

/**
 * 可指定【文字中心】对齐方式的 {@link ImageSpan}
 */
public abstract class AlignedDrawableSpan extends ReplacementSpan {

    /** Aligning the bottom of the drawable with font baseline. */
    public static final int ALIGN_BASELINE = 1;
    /** Aligning the center of the drawable with font vertical center. */
    public static final int ALIGN_CENTER = 2;

    /**
     * draw compares this against ALIGN_BASELINE and ALIGN_CENTER; any other value matches neither
     * branch, so the drawable's bottom sits on the line's bottom.
     */
    protected final int alignment;

    /**
     * Because the reference is weak, the drawable may be collected between calls, and it is then
     * rebuilt on next use.
     */
    private WeakReference<Drawable> drawableRef;

    /**
     * Constructs a span with the given vertical alignment.
     */
    public AlignedDrawableSpan(int alignment) {
        this.alignment = alignment;
    }

    /** 创建drawable */
    public abstract Drawable createDrawable();

    private Drawable cachedDrawable() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[61] >> 2 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, this, 491);
            if (_swiftInvokeResult.isSupported) {
                return (Drawable) _swiftInvokeResult.result;
            }
        }
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;
        if (wr != null)
            d = wr.get();
        if (d == null) {
            // Runs on the first use and again after the cached drawable has been collected, so
            // createDrawable may be called more than once.
            d = createDrawable();
            drawableRef = new WeakReference<>(d);
        }
        return d;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start,
                       @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[58] >> 5 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyMoreArgs(new Object[]{paint, text, start, end, fm}, this, 470);
            if (_swiftInvokeResult.isSupported) {
                return (Integer) _swiftInvokeResult.result;
            }
        }
        Drawable d = cachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            // This reserves line height from the drawable's bottom edge up to the baseline: for
            // bounds (0, 0, 40, 30), ascent and top become -30 and descent and bottom become 0.
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        // The width is the right edge of the bounds, which equals the drawable's width only when
        // its left edge is 0; with the bounds above it is 40.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start,
                     @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[60] >> 0 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyMoreArgs(new Object[]{canvas, text, start, end, x, top, y, bottom, paint}, this, 481);
            if (_swiftInvokeResult.isSupported) {
                return;
            }
        }
        Drawable d = cachedDrawable();
        // Saving first and restoring at the end keeps the translation from carrying over into
        // later drawing on the same canvas.
        canvas.save();

        // By default the drawable's bottom lands on the line's bottom: a bottom of 100 with a
        // bounds bottom of 30 gives 70.
        int transY = bottom - d.getBounds().bottom;

        if (alignment == ALIGN_BASELINE) {
            // This raises the drawable by the font descent, so with a descent of 8 the 70 above
            // becomes 62 and the drawable's bottom sits on the baseline.
            transY = transY - paint.getFontMetricsInt().descent;
        } else if (alignment == ALIGN_CENTER) {
            // centre the drawable between the line's top and bottom
            int offset = (bottom - top) / 2 - d.getBounds().height() / 2;
            // With top 50, bottom 100 and a height of 30, the offset is 25 - 15 = 10 and transY is
            // 60; both halves use integer division.
            transY = top + offset;
        }

        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

}
