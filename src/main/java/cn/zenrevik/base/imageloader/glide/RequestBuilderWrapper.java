/*
 * Wraps one Glide RequestBuilder so callers can pick a model, apply KwRequestOptions, attach a
 * KwRequestListener and start the load without touching Glide types. The configuring methods
 * forward to the builder and return this for chaining; into and intoTarget start the request. A
 * single ListenerProxy per wrapper sits between Glide and the caller's listener, and hands each
 * callback a NoOpTarget in place of Glide's own target. Every public method first checks a
 * SwordSwitches bit and returns the SwordProxy result instead when it is supported.
 */
package cn.zenrevik.base.imageloader.glide;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RequestBuilderWrapper<TranscodeType> {

    /**
     * Held as a raw type, so models, options and targets passed to it are not checked against
     * TranscodeType.
     */
    private com.bumptech.glide.RequestBuilder requestBuilder;
    /**
     * Created with the wrapper and kept for its lifetime; setListener only swaps the listener
     * inside it.
     */
    private ListenerProxy listenerProxy = new ListenerProxy();

    public RequestBuilderWrapper(com.bumptech.glide.RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public RequestBuilderWrapper<TranscodeType> apply(KwRequestOptions options) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[19] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(options, this, 154);
            if (result.isSupported) {
                return (RequestBuilderWrapper) result.result;
            }
        }
        // Applies the RequestOptions object the KwRequestOptions holds, the same one its build
        // returns.
        requestBuilder.apply(options.getOptions());
        return this;
    }

    /**
     * 加载图片到ImageView
     */
    public RequestBuilderWrapper<TranscodeType> into(ImageView view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[19] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(view, this, 160);
            if (result.isSupported) {
                return (RequestBuilderWrapper) result.result;
            }
        }
        // Starts the request into the view and returns this wrapper, not a target.
        requestBuilder.into(view);
        return this;
    }

    /**
     * 加载图片到目标回调中
     */
    public <Y extends ResourceTarget> Y intoTarget(Y target) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[20] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(target, this, 167);
            if (result.isSupported) {
                return (Y) result.result;
            }
        }
        // The ResourceTarget must be non-null; Glide receives its inner target, which for the
        // no-argument ResourceTarget constructor is the adapter that calls back into it. The same
        // target is returned so the caller can keep it.
        requestBuilder.into(target.getTarget());
        return target;
    }

    public RequestBuilderWrapper<TranscodeType> setListener(KwRequestListener<TranscodeType> requestListener) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[21] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(requestListener, this, 174);
            if (result.isSupported) {
                return (RequestBuilderWrapper) result.result;
            }
        }
        listenerProxy.setListener(requestListener);
        // Registers the proxy after setting its listener, so the builder sees the proxy, never the
        // caller's listener directly.
        requestBuilder.listener(listenerProxy);
        return this;
    }

    public RequestBuilderWrapper<TranscodeType> loadResId(@DrawableRes @RawRes @Nullable Integer resourceId) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[26] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(resourceId, this, 210);
            if (result.isSupported) {
                return (RequestBuilderWrapper) result.result;
            }
        }
        requestBuilder.load(resourceId);
        return this;
    }

    /**
     * 通过任意模型对象加载图片
     */
    public RequestBuilderWrapper<TranscodeType> loadObject(@Nullable Object object) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[27] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(object, this, 222);
            if (result.isSupported) {
                return (RequestBuilderWrapper) result.result;
            }
        }
        requestBuilder.load(object);
        return this;
    }

    /**
     * 通过url字符串加载图片
     */
    public RequestBuilderWrapper<TranscodeType> loadUrl(@Nullable String urlString) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[24] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(urlString, this, 193);
            if (result.isSupported) {
                return (RequestBuilderWrapper) result.result;
            }
        }
        requestBuilder.load(urlString);
        return this;
    }

    /**
     * Inner rather than static, so it shares TranscodeType with the wrapper and the Glide
     * RequestListener types line up.
     */
    private class ListenerProxy implements com.bumptech.glide.request.RequestListener<TranscodeType> {

        private KwRequestListener<TranscodeType> listener;

        @Override
        public boolean onResourceReady(TranscodeType resource, Object model, com.bumptech.glide.request.target.Target<TranscodeType> target, DataSource dataSource, boolean isFirstResource) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[18] >> 5 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{resource, model, target, dataSource, isFirstResource}, this, 150);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // With no listener set it returns false, which in Glide means the result still goes on
            // to the target; otherwise the listener's answer decides. A new NoOpTarget wraps
            // Glide's target on each call.
            return listener != null ?
                    listener.onResourceReady(resource, model, new NoOpTarget<>(target), dataSource, isFirstResource) : false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<TranscodeType> target, boolean isFirstResource) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[17] >> 3 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{e, model, target, isFirstResource}, this, 140);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Mirrors onResourceReady for failures: false without a listener, and the
            // GlideException passed on may be null.
            return listener != null ?
                    listener.onLoadFailed(e, model, new NoOpTarget<>(target), isFirstResource) : false;
        }

        public void setListener(KwRequestListener<TranscodeType> requestListener) {
            listener = requestListener;
        }
    }

    /**
     * Wraps Glide's target through the ResourceTarget(target) constructor, so getTarget still
     * returns it to listeners, while its own onResourceReady does nothing.
     */
    private static class NoOpTarget<R> extends ResourceTarget<R> {

        public NoOpTarget(com.bumptech.glide.request.target.Target<R> target) {
            super(target);
        }

        @Override
        public void onResourceReady(R resource, @Nullable ResourceTransition<? super R> transition) {

        }
    }
}
