/*
 * Wraps a raw input string in a KeywordInfo and returns whether KeywordRouter finds a handler that
 * accepts it.
 */
package cn.zenrevik.base.develop.keyword;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KeywordDispatch {

    public static boolean dispatch(String url) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1069] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(url, null, 8553);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Empty or null input returns false without reaching the router.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only the url is set here, so the info's context stays null and VipPayHandler returns
        // false for input arriving this way.
        return KeywordRouter.handle(
                new KeywordInfo.KeywordInfoBuilder()
                        .setUrl(url)
                        .build()
        );
    }
}
