/*
 * Supplies the drawable for an AlignedDrawableSpan from one of three sources, tried in order: a
 * Drawable held in a field, a content Uri decoded into a bitmap, or a drawable resource id loaded
 * through the context. The base class caches the result behind a weak reference, so this method
 * may run again whenever that reference is cleared.
 */
package image.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.InputStream;

/**
 * 可指定【文字中心】对齐方式的 {@link AlignedDrawableSpan} {@link ImageSpan}.
 */
public class ResourceImageSpan extends AlignedDrawableSpan {

    @Nullable
    private Drawable drawable;

    @Nullable
    private Context context;
    @Nullable
    private Uri uri;
    @DrawableRes
    private int resId;

    /**
     * Constructs a {@link ResourceImageSpan} from a {@link Drawable}.
     *
     * @param drawable the drawable to be used as an image replacement
     */
    public ResourceImageSpan(@NonNull Drawable drawable, int alignment) {
        super(alignment);
        // createDrawable returns this drawable unchanged and does not call setBounds on it, so the
        // bounds set by the caller decide the span's width and height.
        this.drawable = drawable;
    }

    @Override
    public Drawable createDrawable() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[63] >> 4 & 1) > 0) {
            SwordProxyResult _swiftInvokeResult = SwordProxy.proxyOneArg(null, this, 509);
            if (_swiftInvokeResult.isSupported) {
                return (Drawable) _swiftInvokeResult.result;
            }
        }
        Drawable d = null;
        // A held drawable takes priority over uri and resId.
        if (drawable != null) {
            d = drawable;
        } else if (uri != null) {
            Drawable drawable = null;
            try {
                InputStream is = context.getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                drawable = new BitmapDrawable(context.getResources(), bitmap);
                // Bounds are set to the intrinsic size because the base class reads both the
                // span's width and its height from the bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                is.close();
            } catch (Exception e) {
                // After an exception, drawable keeps whatever value it had reached; it is null
                // unless the failure came from closing the stream.
                Log.e("KwImageSpan", "Failed to loaded content " + uri, e);
            }
            d = drawable;
            return d;
        } else {
            Drawable drawable = null;
            try {
                // Reached only when both drawable and uri are null.
                drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } catch (Exception e) {
                // The error is logged without the exception; the result is null if the lookup
                // failed, because drawable was never assigned.
                Log.e("KwImageSpan", "Unable to find resource: " + resId);
            }
            d = drawable;
        }
        return d;
    }
}
