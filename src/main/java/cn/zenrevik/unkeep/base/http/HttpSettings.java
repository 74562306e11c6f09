/*
 * Gives static access to the HTTP parameters held by HttpParamsUtil: the server URL, app id,
 * device id and secret key can be read, and proxy, cookie and header can be set. Each method
 * except getAppId first checks a SwordSwitches bit. When SwordProxy reports the call supported,
 * the method returns the proxy's result or returns early instead of delegating.
 */
package cn.zenrevik.unkeep.base.http;

import cn.zenrevik.base.util.HttpParamsUtil;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HttpSettings {
    public static String getServerUrl() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1732] >> 5 & 1) > 0) {
            // Static methods have no receiver, so null is passed as the proxy's target.
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 13862);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return HttpParamsUtil.getServerUrl();
    }

    public static String getAppId() {
        // Delegates without the switch check, so its result always comes from HttpParamsUtil.
        return HttpParamsUtil.getAppId();
    }

    public static String getDeviceId() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1731] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 13856);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return HttpParamsUtil.getDeviceId();
    }

    public static String getSecretKey() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1731] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 13854);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return HttpParamsUtil.getSecretKey();
    }

    public static void setProxy(String name) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1733] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(name, null, 13870).isSupported) {
            return;
        }
        // No state is kept in this class; each setter passes its value straight to HttpParamsUtil.
        HttpParamsUtil.setProxy(name);
    }

    public static void setCookie(String cookie) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1732] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(cookie, null, 13864).isSupported) {
            return;
        }
        HttpParamsUtil.setCookie(cookie);
    }

    public static void setHeader(String headerName) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1733] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(headerName, null, 13867).isSupported) {
            return;
        }
        HttpParamsUtil.setHeader(headerName);
    }
}
