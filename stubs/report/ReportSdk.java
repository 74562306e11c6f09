/*
 * Stand-in for the crash report SDK (native and Java crash capture with upload), which cannot be
 * had here. It holds what the app tells it (user data, ids, storage folder, callback); it
 * captures and uploads nothing, so the callback is never asked.
 */
package report;

import android.content.Context;

import app.codec2.ResultListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReportSdk {
    private static final Map<String, String> userData = new ConcurrentHashMap<>();
    private static volatile String userId;
    private static volatile String deviceId;
    private static volatile String appVersion;
    private static volatile String model;
    private static volatile String channel;
    private static volatile String source;
    private static volatile String webViewName;
    private static volatile String webViewTag;
    private static volatile String storageDir;
    private static volatile boolean debug;
    private static volatile boolean crashEnabled;
    private static volatile ReportCallback callback;
    private static volatile ReportConfig config;

    private ReportSdk() {
    }

    public static void init(Context context, String tag, ReportCallback reportCallback, ResultListener listener,
            boolean isResume, ReportConfig reportConfig) {
        callback = reportCallback;
        config = reportConfig;
    }

    public static void putUserData(Context context, String key, String value) {
        if (key != null && value != null) {
            userData.put(key, value);
        }
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void setDeviceId(Context context, String id) {
        deviceId = id;
    }

    public static void setAppVersion(Context context, String version) {
        appVersion = version;
    }

    public static void setDebug(Context context, boolean isDebug) {
        debug = isDebug;
    }

    public static void setModel(Context context, String value) {
        model = value;
    }

    public static void setChannel(Context context, String value) {
        channel = value;
    }

    public static void setSource(Context context, String value) {
        source = value;
    }

    public static void setWebViewName(String name) {
        webViewName = name;
    }

    public static void setWebViewTag(String tag) {
        webViewTag = tag;
    }

    public static void setStorageDir(Context context, String dir, boolean clean) {
        storageDir = dir;
    }

    public static void setCrashEnabled(boolean javaCrash, boolean nativeCrash) {
        crashEnabled = javaCrash || nativeCrash;
    }
}
