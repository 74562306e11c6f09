/*
 * Starts Glide requests from a held RequestManager and hands each one back wrapped in a
 * RequestBuilderWrapper, which callers then configure and run. Every method first reads one bit of
 * SwordSwitches.switches1; when the array is non-null, the bit is set and SwordProxy reports
 * isSupported, the proxy's result is returned and nothing else happens. Otherwise a new builder is
 * made from the manager, stored in lastBuilder and returned, so each call yields a fresh wrapper
 * rather than reusing an earlier one.
 */
package cn.zenrevik.base.imageloader.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KwRequestManager {

    /**
     * Set once by the constructor and never replaced; every builder this class makes comes from
     * it.
     */
    private com.bumptech.glide.RequestManager requestManager;
    /**
     * Overwritten by each builder-making method on its normal path, so it holds only the newest
     * wrapper; calls answered by the proxy leave it as it was.
     */
    private RequestBuilderWrapper lastBuilder;

    public KwRequestManager(com.bumptech.glide.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * 构造一个bitmap类型的RequestBuilder
     */
    public RequestBuilderWrapper asBitmap() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit test used throughout: (switches1[25] >> 0 & 1) picks bit 0 of byte 25, so the proxy
        // is asked only when that bit is 1, and a null array skips the proxy entirely.
        if (switches1 != null && (switches1[25] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 201);
            if (result.isSupported) {
                return (RequestBuilderWrapper) result.result;
            }
        }
        lastBuilder = new RequestBuilderWrapper<Bitmap>(requestManager.asBitmap());
        return lastBuilder;
    }

    public RequestBuilderWrapper loadResId(int resId) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[18] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(resId, this, 151);
            if (result.isSupported) {
                return (RequestBuilderWrapper) result.result;
            }
        }
        // load(int) on a RequestManager yields a Drawable request, which is why this wrapper is
        // typed Drawable while the one from asBitmap is typed Bitmap.
        lastBuilder = new RequestBuilderWrapper<Drawable>(requestManager.load(resId));
        return lastBuilder;
    }

    public RequestBuilderWrapper loadBitmap(Bitmap bitmap) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[23] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(bitmap, this, 189);
            if (result.isSupported) {
                return (RequestBuilderWrapper) result.result;
            }
        }
        lastBuilder = new RequestBuilderWrapper<>(requestManager.load(bitmap));
        return lastBuilder;
    }

    public RequestBuilderWrapper loadDrawable(Drawable drawable) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[24] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(drawable, this, 194);
            if (result.isSupported) {
                return (RequestBuilderWrapper) result.result;
            }
        }
        lastBuilder = new RequestBuilderWrapper<>(requestManager.load(drawable));
        return lastBuilder;
    }

    public RequestBuilderWrapper loadUri(com.bumptech.glide.load.model.GlideUrl uri) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[22] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(uri, this, 183);
            if (result.isSupported) {
                return (RequestBuilderWrapper) result.result;
            }
        }
        // The GlideUrl is passed to load as the model, unchecked.
        lastBuilder = new RequestBuilderWrapper<>(requestManager.load(uri));
        return lastBuilder;
    }

    /**
     * 通过url字符串加载图片
     */
    public RequestBuilderWrapper loadUrl(String urlString) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[21] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(urlString, this, 176);
            if (result.isSupported) {
                return (RequestBuilderWrapper) result.result;
            }
        }
        lastBuilder = new RequestBuilderWrapper<>(requestManager.load(urlString));
        return lastBuilder;
    }
}
