/*
 * Collects Glide request settings behind its own small enums and setters and exposes the result as
 * a Glide RequestOptions. One RequestOptions is created in the constructor; every setter calls a
 * method on it and returns this, so settings chain and a later call of the same kind overrides an
 * earlier one. The constructor itself runs setCompressFormat, setQuality and setDecodeFormat, so a
 * fresh instance starts with JPEG encoding at quality 50 and RGB_565 decoding. getOptions and
 * build both hand out that same object, which RequestBuilderWrapper.apply passes to a Glide
 * builder. Most setters first consult a SwordSwitches bit and return the SwordProxy result instead
 * when it is supported.
 */
package cn.zenrevik.base.imageloader.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KwRequestOptions {

    /**
     * Mapped one-to-one onto Bitmap.CompressFormat by setCompressFormat.
     */
    public static enum CompressFormat {
        JPEG,
        PNG,
        WEBP
    }

    /**
     * Mapped one-to-one onto Glide's DecodeFormat by setDecodeFormat.
     */
    public static enum DecodeFormat {
        PREFER_RGB_565,
        PREFER_ARGB_8888
    }

    /**
     * Created in the constructor and never reassigned; getOptions and build return this very
     * reference, so whoever receives it holds the same object that every later setter call is made
     * on.
     */
    private com.bumptech.glide.request.RequestOptions options;

    public KwRequestOptions() {
        options = new com.bumptech.glide.request.RequestOptions();
        setCompressFormat(CompressFormat.JPEG);
        setQuality(50);
        // The defaults go through the public setters, so each also passes its proxy check; if the
        // proxy answers one of them, that default is not applied.
        setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    public com.bumptech.glide.request.RequestOptions getOptions() {
        return options;
    }

    /**
     * 不使用磁盘缓存
     */
    public KwRequestOptions dontTransition() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[49] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 397);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        // The anonymous strategy answers false to all four questions: no cached source data or
        // transformed resource is decoded, and neither source data nor a transformed result is
        // written to the disk cache, whatever the DataSource or EncodeStrategy.
        options.diskCacheStrategy(new com.bumptech.glide.load.engine.DiskCacheStrategy() {
            @Override
            public boolean decodeCachedData() {
                return false;
            }

            @Override
            public boolean decodeCachedResource() {
                return false;
            }

            @Override
            public boolean isDataCacheable(DataSource dataSource) {
                return false;
            }

            @Override
            public boolean isResourceCacheable(boolean b, DataSource dataSource, EncodeStrategy encodeStrategy) {
                return false;
            }
        });
        return this;
    }

    /**
     * 设置磁盘缓存策略
     */
    public KwRequestOptions transition(com.bumptech.glide.load.engine.DiskCacheStrategy transitionFactory) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[54] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(transitionFactory, this, 438);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        // The strategy is passed on unchecked; calling this after dontTransition replaces the
        // no-cache strategy, and the reverse order replaces this one.
        options.diskCacheStrategy(transitionFactory);
        return this;
    }

    /**
     * 压缩图片格式
     */
    public KwRequestOptions setCompressFormat(CompressFormat format) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[30] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(format, this, 244);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        // A null format throws NullPointerException at the switch; the JPEG starting value would
        // only stand if no case matched, and all three constants have a case.
        switch (format) {
            case JPEG:
                compressFormat = Bitmap.CompressFormat.JPEG;
                break;

            case PNG:
                compressFormat = Bitmap.CompressFormat.PNG;
                break;

            case WEBP:
                compressFormat = Bitmap.CompressFormat.WEBP;
                break;
        }
        options.encodeFormat(compressFormat);
        return this;
    }

    /**
     * 压缩质量
     */
    public KwRequestOptions setQuality(int quality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[31] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(quality, this, 250);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        // There is no range check here; quality goes to encodeQuality as given.
        options.encodeQuality(quality);
        return this;
    }

    /**
     * 设置图片在下载期间显示的图片
     */
    public KwRequestOptions setPlaceholder(int resourceId) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[33] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(resourceId, this, 269);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        // Takes a resource id; Glide shows that drawable while the request is in progress.
        options.placeholder(resourceId);
        return this;
    }

    /**
     * 设置图片在下载加载失败显示的图片
     */
    public KwRequestOptions setError(Drawable drawable) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[34] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(drawable, this, 275);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        options.error(drawable);
        return this;
    }

    /**
     * 设置图片在下载加载失败显示的图片(资源id)
     */
    public KwRequestOptions setErrorId(int resourceId) {
        // Unlike setError, this goes straight to options without a SwordSwitches check, so no
        // proxy can answer it.
        options.error(resourceId);
        return this;
    }

    /**
     * 设置glide图片解码格式
     */
    public KwRequestOptions setDecodeFormat(DecodeFormat format) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[50] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(format, this, 405);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        com.bumptech.glide.load.DecodeFormat decodeFormat = com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565;
        // Same pattern as setCompressFormat: null throws NullPointerException, and each constant
        // maps to its namesake, e.g. PREFER_ARGB_8888 becomes Glide's PREFER_ARGB_8888.
        switch (format) {
            case PREFER_RGB_565:
                decodeFormat = com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565;
                break;

            case PREFER_ARGB_8888:
                decodeFormat = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
                break;
        }
        options.format(decodeFormat);
        return this;
    }

    /**
     * 设置超时时间
     */
    public KwRequestOptions setTimeout(int timeout) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[56] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(timeout, this, 455);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        // Passed through unchanged; Glide reads it as a timeout in milliseconds.
        options.timeout(timeout);
        return this;
    }

    /**
     * 设置图片大小
     */
    public KwRequestOptions setOverrideSize(int width, int height) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[59] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{width, height}, this, 473);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        // Glide then loads at exactly width by height pixels instead of the target's measured
        // size, for example 200 by 200 for a thumbnail.
        options.override(width, height);
        return this;
    }

    /**
     * 设置fallback
     */
    public KwRequestOptions setFallbackId(int resourceId) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[32] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(resourceId, this, 259);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        // Glide shows the fallback when the model being loaded is null, which is separate from the
        // error image used when a load fails.
        options.fallback(resourceId);
        return this;
    }

    /**
     * 设置fallback
     */
    public KwRequestOptions setFallback(Drawable drawable) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[32] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(drawable, this, 264);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        options.fallback(drawable);
        return this;
    }

    /**
     * 设置是否使用内存缓存
     */
    public KwRequestOptions setSkipMemoryCache(boolean skip) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[52] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(skip, this, 417);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        // true keeps Glide from reading or writing the memory cache for this request; the disk
        // cache settings are unaffected.
        options.skipMemoryCache(skip);
        return this;
    }

    /**
     * 设置图片转换
     */
    public KwRequestOptions setTransform(BaseBitmapTransformation transformation) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[35] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(transformation, this, 281);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        // Takes one BaseBitmapTransformation, such as RoundedCornersTransformation, as the
        // request's transformation.
        options.transform(transformation);
        return this;
    }

    /**
     * Applies the target transformation, then the approximate BaseBitmapTransformation.
     */
    public KwRequestOptions setTransformWith(com.bumptech.glide.load.resource.bitmap.CenterCrop targetTransformation,
            BaseBitmapTransformation approximateTransbb) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[35] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{targetTransformation, approximateTransbb}, this, 285);
            if (result.isSupported) {
                return (KwRequestOptions) result.result;
            }
        }
        // Both go to Glide's varargs transform, so, for example, a CenterCrop followed by a
        // RoundedCornersTransformation crops to the target size before rounding corners.
        options.transform(targetTransformation, approximateTransbb);
        return this;
    }

    /**
     * Whether images may be fetched; when not, only the caches answer.
     */
    public KwRequestOptions setEnabled(boolean enabled) {
        // Negated before passing: setEnabled(false) sends onlyRetrieveFromCache(true) and
        // setEnabled(true) sends false; there is no SwordSwitches check here.
        options.onlyRetrieveFromCache(!enabled);
        return this;
    }

    /** The Glide options these settings make. */
    public com.bumptech.glide.request.RequestOptions build() {
        // Same reference getOptions returns; no copy is made here.
        return options;
    }
}
