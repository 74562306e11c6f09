/*
 * Static helpers for images and views. They build a blurred thumbnail by scaling a bitmap to one
 * eighth and passing it to BitmapBlur, create a Glide URL carrying a fixed Referer header, and
 * provide an API-level check used by BitmapHelper. Others give null-tolerant bitmap checks and
 * recycling, a skin drawable setter for a TextView, and visibility toggles. Except for the
 * API-level check, each method first tests one bit of the switch table and, when the proxy reports
 * support, returns or stops there instead of running its own body.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.skin.SkinTintFilter;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ImageUtils {
    public static Bitmap createBlurredThumbnail(Bitmap bitmap) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[26] >> 0) & 1) > 0) {
            SwordProxyResult swordProxyResultProxyOneArg = SwordProxy.proxyOneArg(bitmap, null, 209);
            if (swordProxyResultProxyOneArg.isSupported) {
                return (Bitmap) swordProxyResultProxyOneArg.result;
            }
        }
        if (bitmap == null) {
            return null;
        }
        // Width and height are truncated to one eighth, so 800 x 600 gives 100 x 75. A source
        // under 8 pixels on a side yields a zero dimension, which createBitmap rejects with an
        // exception.
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap((int) (bitmap.getWidth() / 8.0f), (int) (bitmap.getHeight() / 8.0f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        // Scaling by 0.125 makes the full source fit the small bitmap when drawn at the origin;
        // the filter flag smooths the reduction.
        canvas.scale(0.125f, 0.125f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        // Blurs at radius 2 on a copy. The returned bitmap is that copy, or the small bitmap if
        // the copy fails.
        return BitmapBlur.blur(bitmapCreateBitmap, 2, false);
    }

    public static GlideUrl createImageRequest(String url) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[27] >> 4) & 1) > 0) {
            SwordProxyResult swordProxyResultProxyOneArg = SwordProxy.proxyOneArg(url, null, 221);
            if (swordProxyResultProxyOneArg.isSupported) {
                return (GlideUrl) swordProxyResultProxyOneArg.result;
            }
        }
        // Each request made from this URL carries the same Referer header.
        return new GlideUrl(url, new LazyHeaders.Builder().addHeader("Referer", "http://www.media.example").build());
    }

    public static boolean supportsHardwareConfig() {
        // Build.VERSION_CODES.HONEYCOMB is API level 11; when this returns false, BitmapHelper
        // requests ARGB_4444.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isBitmapNullOrRecycled(Bitmap bitmap) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[31] >> 4) & 1) > 0) {
            SwordProxyResult swordProxyResultProxyOneArg = SwordProxy.proxyOneArg(bitmap, null, 253);
            if (swordProxyResultProxyOneArg.isSupported) {
                return ((Boolean) swordProxyResultProxyOneArg.result).booleanValue();
            }
        }
        // Same test as BitmapHelper.isBitmapInvalid, gated by a different switch bit.
        return bitmap == null || bitmap.isRecycled();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[33] >> 7) & 1) > 0 && SwordProxy.proxyOneArg(bitmap, null, 272).isSupported) {
            return;
        }
        // Null and already recycled bitmaps are skipped, so a second call on the same bitmap does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void applySkinDrawable(TextView textView, int i) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[30] >> 5) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{textView, Integer.valueOf(i)}, null, 246).isSupported) {
            return;
        }
        if (textView != null) {
            // -1 clears all compound drawables. Any other value is a skin resource id whose
            // drawable is tinted and placed below the text at its intrinsic size.
            if (i != -1) {
                Drawable drawable = SkinManager.getInstance().getDrawable(i);
                SkinTintFilter.getInstance().applyHighlight(drawable);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    public static void hide(View view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[29] >> 3) & 1) > 0 && SwordProxy.proxyOneArg(view, null, 236).isSupported) {
            return;
        }
        // Only a visible view is changed, so an INVISIBLE view stays INVISIBLE rather than
        // becoming GONE.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void makeInvisible(View view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[30] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(view, null, 242).isSupported) {
            return;
        }
        // Only a visible view is changed, so a GONE view stays GONE.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void show(View view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[28] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(view, null, 231).isSupported) {
            return;
        }
        // Both INVISIBLE and GONE views become VISIBLE; an already visible view is left alone.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
