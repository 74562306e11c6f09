/*
 * Decodes a drawable resource downsampled toward a requested size. decodeSampledResource first
 * reads only the image bounds, passes them to computeSampleSize to pick a power-of-two
 * inSampleSize, then decodes again with that size. isBitmapInvalid reports null or recycled
 * bitmaps. Each method first consults a switch bit and may return the proxy's result instead. A
 * static initializer calls a library loader when the class is first loaded.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import loader.LibraryLoader;

import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.util.ActivityUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BitmapHelper {
    static {
        LibraryLoader.load("", "");
    }

    public static boolean isBitmapInvalid(Bitmap bitmap) {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 3 of switches1[22] gates the proxy; when it reports support, its boolean is
        // returned.
        if (switches1 != null && ((switches1[22] >> 3) & 1) > 0) {
            SwordProxyResult swordProxyResultProxyOneArg = SwordProxy.proxyOneArg(bitmap, null, 180);
            if (swordProxyResultProxyOneArg.isSupported) {
                return ((Boolean) swordProxyResultProxyOneArg.result).booleanValue();
            }
        }
        // Both a null and a recycled bitmap count as invalid, since neither has usable pixels.
        if (bitmap == null || bitmap.isRecycled()) {
            return true;
        }
        return false;
    }

    public static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[13] >> 0) & 1) > 0) {
            SwordProxyResult swordProxyResultProxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{options, Integer.valueOf(reqWidth), Integer.valueOf(reqHeight)}, null, 105);
            if (swordProxyResultProxyMoreArgs.isSupported) {
                return ((Integer) swordProxyResultProxyMoreArgs.result).intValue();
            }
        }
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int sampleSize = 1;
        // Images already within both bounds keep sampleSize 1.
        if (outHeight > reqHeight || outWidth > reqWidth) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            long totalPixels = outWidth * outHeight;
            // Doubles while half of each dimension, divided by the sample size, still exceeds the
            // request. For a 3000 x 4000 image and a 500 x 500 request, this stops at 4.
            while (halfHeight / sampleSize > reqHeight && halfWidth / sampleSize > reqWidth) {
                sampleSize *= 2;
            }
            long divisor = sampleSize;
            long sampledPixels = totalPixels / divisor;
            long pixelLimit = (reqWidth * reqHeight) * 2;
            // Keeps doubling until the tracked pixel count is at most twice the requested area.
            // Continuing the example, 3,000,000 falls to 375,000 after three more doublings,
            // giving 32.
            while (sampledPixels > pixelLimit) {
                sampleSize *= 2;
                sampledPixels /= 2;
            }
        }
        // When ActivityUtils.forceDownsample is set, a size of 1 becomes 2; larger sizes pass
        // through unchanged.
        int result = (!ActivityUtils.forceDownsample || sampleSize != 1) ? sampleSize : 2;
        Logger3.e("", "option size:" + result);
        return result;
    }

    public static Bitmap decodeSampledResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[6] >> 7) & 1) > 0) {
            SwordProxyResult swordProxyResultProxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{resources, Integer.valueOf(resId), Integer.valueOf(reqWidth), Integer.valueOf(reqHeight)}, null, 56);
            if (swordProxyResultProxyMoreArgs.isSupported) {
                return (Bitmap) swordProxyResultProxyMoreArgs.result;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, and
        // computeSampleSize reads those fields.
        options.inJustDecodeBounds = true;
        if (!ImageUtils.supportsHardwareConfig()) {
            // Below API 11 the lower-memory ARGB_4444 format is requested.
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        }
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);
        // This flag must be reset, otherwise the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }
}
