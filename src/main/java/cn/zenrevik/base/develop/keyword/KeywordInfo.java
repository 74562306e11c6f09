/*
 * Value object holding an input url and a Context, built only through the nested
 * KeywordInfoBuilder.
 */
package cn.zenrevik.base.develop.keyword;

import android.content.Context;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KeywordInfo {

    private String url;
    private Context context;

    /**
     * The constructor is private, so instances come only from build and copy the builder's fields
     * at that moment.
     */
    private KeywordInfo(KeywordInfoBuilder builder) {
        this.url = builder.url;
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public static final class KeywordInfoBuilder {

        private String url;
        /**
         * The builder has no setter for context, so every KeywordInfo it builds has a null
         * context.
         */
        private Context context;

        public KeywordInfoBuilder() {

        }

        public KeywordInfoBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call returns a new KeywordInfo, so later setUrl calls do not change infos that were
         * already built.
         */
        public KeywordInfo build() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[1072] >> 0 & 1) > 0) {
                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 8577);
                if (proxyResult.isSupported) {
                    return (KeywordInfo) proxyResult.result;
                }
            }
            return new KeywordInfo(this);
        }
    }
}
