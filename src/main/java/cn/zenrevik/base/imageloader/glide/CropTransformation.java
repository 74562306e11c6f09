package cn.zenrevik.base.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.w_2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.MessageDigest;

public class CropTransformation extends BaseBitmapTransformation {

    /**
     * Corner radius handed to w_2.n. The Context argument is not kept.
     */
    private int radius = 0;

    public CropTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    public void a(@NonNull MessageDigest messageDigest) {

    }

    @Override
    public Bitmap transform(y3.e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[10] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{pool, toTransform, outWidth, outHeight}, this, 88);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        // w_2.b gets the target size first, and w_2.n then works on its result rather than on
        // toTransform, so the radius applies to the sized bitmap.
        Bitmap transformed = w_2.b(pool, toTransform, outWidth, outHeight);
        return w_2.n(pool, transformed, radius);
    }
}
