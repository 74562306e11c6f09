/*
 * Treats the HTTP response body as an image. parseResponse decodes the body into a Bitmap, wraps
 * it in a RadioChannel and reports code 0 on success or 3 on failure. Request building, caching
 * and callback delivery are inherited from ApiRequestRunnable. As there, a set switch bit with
 * proxy support replaces parsing.
 */
package cn.zenrevik.open.inner.runnable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.open.KwResultCallback;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import radio.RadioChannel;

public class QrCodeRunnable extends ApiRequestRunnable<RadioChannel> {
    private static final String logTag = "QrCodeWorker";

    public QrCodeRunnable(Handler handler, CgiRequestBase cgiRequestBase, KwResultCallback<RadioChannel> kwResultCallback) {
        super(handler, cgiRequestBase, kwResultCallback);
    }

    @Override
    public ApiResult<RadioChannel> parseResponse(byte[] bArr) {
        boolean z;
        byte[] bArr2 = SwordSwitches.switches1;
        if (bArr2 != null && (bArr2[1621] >> 1 & 1) > 0) {
            SwordProxyResult swordProxyResultProxyOneArg = SwordProxy.proxyOneArg(bArr, this, 12970);
            if (swordProxyResultProxyOneArg.isSupported) {
                return (ApiResult) swordProxyResultProxyOneArg.result;
            }
        }
        // A null or empty body gives code 3 and skips decoding; an undecodable body also gives code 3.
        if (bArr == null || bArr.length <= 0) {
            z = false;
        } else {
            z = true;
        }
        ApiResult<RadioChannel> apiResult = new ApiResult<>();
        RadioChannel radioChannel = new RadioChannel();
        if (z) {
            try {
                // RGB_565 with inSampleSize 2 decodes at half width and height and two bytes per
                // pixel; for example, a 400×400 image becomes a 200×200 bitmap of about 80,000
                // bytes.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
                radioChannel.setBitmap(bitmap);
                // decodeByteArray returns null for data it cannot read, so success depends on a
                // non-null bitmap.
                z = bitmap != null;
            } catch (Throwable th) {
                Logger2.warn(logTag, "parse: " + th);
            }
        }
        // The RadioChannel is attached even on failure, so callers always get non-null data whose
        // bitmap may be null.
        apiResult.setData(radioChannel);
        apiResult.setCode(z ? 0 : 3);
        apiResult.setMessage(z ? "图片解析成功" : "图片解析失败");
        return apiResult;
    }
}
