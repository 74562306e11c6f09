package cn.zenrevik.base.util;

import cn.zenrevik.base.config.ConfigFacade;

/**
 * The settings the app's http requests share: the server (the one base address of
 * NativeRequestBuilder), the app id the car's configuration gives ("appconfig"/"key_app_id";
 * empty when none), the device id, and the proxy, cookie and extra header set for the session.
 * No secret key is made here: there is none unless a licence gives one.
 */
public final class HttpParamsUtil {

    private static volatile String proxy;
    private static volatile String cookie;
    private static volatile String header;
    private static volatile String secretKey;

    private HttpParamsUtil() {
    }

    public static String getServerUrl() {
        return NativeRequestBuilder.getBaseUrl();
    }

    public static String getAppId() {
        return ConfigFacade.getString("appconfig", "key_app_id", "");
    }

    public static String getDeviceId() {
        return ActivityUtils.getDeviceId();
    }

    /** The secret key of the session's licence; null while none is given. */
    public static String getSecretKey() {
        return secretKey;
    }

    public static void setProxy(String name) {
        proxy = name;
    }

    public static String getProxy() {
        return proxy;
    }

    public static void setCookie(String value) {
        cookie = value;
    }

    public static String getCookie() {
        return cookie;
    }

    public static void setHeader(String value) {
        header = value;
    }

    public static String getHeader() {
        return header;
    }
}
