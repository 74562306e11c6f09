/*
 * Routes a keyword string to at most one KeywordMatcher and returns whether that matcher accepts
 * it. HandlerFactory picks the matcher from the string's form and the build type; handle calls
 * matches once and then releases the matcher.
 */
package cn.zenrevik.base.develop.keyword;

import android.text.TextUtils;

import app.keyword.KeywordMatcher;
import cn.zenrevik.base.util.AppInfoUtil;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KeywordRouter {

    /**
     * When true, "###scrz007" gets no handler and the APK-only handlers are disabled.
     */
    private static boolean isTestMode = false;

    public static boolean handle(KeywordInfo info) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1070] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(info, null, 8566);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        boolean isMatch = false;
        // A null info, or a string with no handler, gives false.
        if (info != null) {
            KeywordMatcher handler = HandlerFactory.createHandler(info.getUrl());
            if (handler != null) {
                isMatch = handler.matches(info);
                // release follows every matches call, so a handler is never reused between calls.
                handler.release();
            }
        }
        return isMatch;
    }

    private static final class HandlerFactory {

        public static KeywordMatcher createHandler(String code) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[1070] >> 2 & 1) > 0) {
                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(code, null, 8563);
                if (proxyResult.isSupported) {
                    return (KeywordMatcher) proxyResult.result;
                }
            }
            KeywordMatcher handler = null;
            // The host and pay handlers are chosen only in APK builds when test mode is off.
            boolean isApk = AppInfoUtil.isApk() && !KeywordRouter.isTestMode;
            if (!TextUtils.isEmpty(code)) {
                // Checks run in order and a later match would replace an earlier one; in an APK
                // build, "###host..." selects TestHostHandler, "http..." selects VipPayHandler,
                // and the exact string "###scrz007" selects LogUploader.
                if (!isTestMode && "###scrz007".equals(code)) {
                    handler = new LogUploader();
                }
                if (isApk) {
                    if (code.startsWith("###host")) {
                        handler = new TestHostHandler();
                    }
                }
                if (isApk) {
                    if (code.startsWith("http")) {
                        handler = new VipPayHandler();
                    }
                }
            }
            return handler;
        }
    }
}
