/*
 * Sets up the ReportSdk crash reporter for one process and supplies the callbacks it uses when a
 * crash is captured. init stores the process name and pushes version, channel, model and device
 * identifiers into ReportSdk and c_2. It then builds the config, callback and listener,
 * initializes the SDK, prepares a "tomb" storage directory and finishes further c_2 setup on a
 * pool thread. The callback filters crashes by stack content and adds an extra-message string and
 * a byte attachment that reads the stored process name. Each instance method first checks a switch
 * bit and SwordProxy, and either can replace its body.
 */
package cn.zenrevik.base.util.crash;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.zenrevik.application.App;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.utils.KpkUtil;
import cn.zenrevik.base.utils.X5Utils;
import cn.zenrevik.kwmusiccar.KwApp;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import utils.CrashInitializer;

import loader.LibraryLoader;

import report.ReportCallback;
import report.ReportConfig;
import report.ReportSdk;

import app.codec2.ResultListener;

final class WebViewCrashReporter implements CrashCallback {
    static {
        // Runs once, when the class is first initialized, so these loads happen before install can
        // construct an instance.
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    /**
     * Passed as both WebView name and tag in init. shouldReport matches the same text as an inline
     * literal, so changing this constant does not change the filter.
     */
    private static final String WEBVIEW_NAME = "UVWebView";
    private static final String tag = "";
    /**
     * Assigned in init and read by getAttachment; it stays null if a crash is handled before init
     * has set it.
     */
    private String processName;

    private ReportCallback createCallback() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[90] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 727);
            if (proxyResult.isSupported) {
                return (ReportCallback) proxyResult.result;
            }
        }
        return new ReportCallback() {
            @Override
            public boolean isEnabled(boolean header) {
                // Answers false for either value of header.
                return false;
            }

            @Override
            public void onToggle(boolean report) {
            }

            @Override
            public boolean shouldReport(boolean valid, String crashType, String message, String stack, int exceptionLine, long thrId, String udid, String userId, String deviceId, String packName) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[85] >> 7 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{Boolean.valueOf(valid), crashType, message, stack, Integer.valueOf(exceptionLine), Long.valueOf(thrId), udid, userId, deviceId, packName}, this, 688);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                }
                // Skip crashes raised by the WebView or by known hooking/modding frameworks
                if (!TextUtils.isEmpty(stack)) {
                    if (stack.contains("UVWebView")) {
                        return false;
                    }
                    // These are substring tests on the whole stack text, so one matching frame
                    // anywhere suppresses the whole report.
                    if (stack.contains("com.cloudinject.feature") || stack.contains("LSPHooker") || stack.contains("com.alhs.") || stack.contains("com.ojbk.") || stack.contains("cn.zenrevik.Lhi.去广告.")) {
                        return false;
                    }
                }
                // A null or empty stack skips the filters above and comes straight here. Every
                // remaining crash is reported only while KpkUtil.isActive() is true.
                if (!KpkUtil.isActive()) {
                    return false;
                }
                return true;
            }

            @Override
            public String getExtraMessage(boolean valid, String stack, String stackDigest, String processName, int killSignal, long crashTime) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[84] >> 4 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{Boolean.valueOf(valid), stack, stackDigest, processName, Integer.valueOf(killSignal), Long.valueOf(crashTime)}, this, 677);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                // LinkedHashMap keeps insertion order, and toString gives the "{key=value}" form.
                // For example, a crash message "abc" with isX5 true yields
                // "{x5WebViewInfo=abctrue}", and the appended empty string adds nothing.
                Map<String, String> extraMsgMap = new LinkedHashMap<>();
                String crashExtraMessage = WebView.getCrashExtraMessage(App.getInstance());
                extraMsgMap.put("x5WebViewInfo", new StringBuilder(crashExtraMessage).append("").append(X5Utils.isX5).toString());
                return extraMsgMap.toString();
            }

            @Override
            public byte[] getAttachment(boolean valid, String message, String stack, String processName, int killSignal, long crashTime) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[82] >> 5 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{Boolean.valueOf(valid), message, stack, processName, Integer.valueOf(killSignal), Long.valueOf(crashTime)}, this, 662);
                    if (proxyResult.isSupported) {
                        return (byte[]) proxyResult.result;
                    }
                }
                byte[] extraMsg = null;
                try {
                    // Fields are joined with '|' and encoded as UTF-8. Any exception while
                    // building, for example from getDeviceId or getSign, is swallowed and leaves
                    // extraMsg null, which is what the SDK then receives.
                    extraMsg = ("DEVICE_ID:" + ActivityUtils.getDeviceId() + "|INSTALL_CHANNEL:C_APK_guanwang|INSTALL_SOURCE:C_APK_guanwang_6.3.9.40|ISKPK:" + KpkUtil.isActive() + "DEBUG:false|CurrentProcessName:" + WebViewCrashReporter.this.processName + "|PACK_TIME:2024-05-15|SIGN:" + ActivityUtils.getSign()).getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                }
                return extraMsg;
            }
        };
    }

    private ReportConfig createConfig() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[89] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 717);
            if (proxyResult.isSupported) {
                return (ReportConfig) proxyResult.result;
            }
        }
        // A new config with fixed values is built on each call, and init calls this once per
        // install. The values are passed to the SDK unchanged.
        ReportConfig config = new ReportConfig();
        config.setPriority(15);
        config.setLevel(2);
        config.setBatchSize(5);
        config.setTimeout(60000L);
        config.setInterval(5000L);
        config.setUploadOnWifi(true);
        return config;
    }

    private ResultListener createListener() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[90] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 725);
            if (proxyResult.isSupported) {
                return (ResultListener) proxyResult.result;
            }
        }
        // Both methods ignore their arguments, so upload status and results are not logged or
        // acted on here.
        return new ResultListener() {
            @Override
            public void onStatus(int version) {
            }

            @Override
            public void onDetail(int version, int responseCode, long responseTime, long dataSize, boolean isSuccess, String errorMessage) {
            }
        };
    }

    private void putBaseInfo(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[91] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(context, this, 733).isSupported) {
            return;
        }
        ReportSdk.putUserData(context, "kpk", KpkUtil.isActive() + "");
        ReportSdk.putUserData(context, "debug", false + "");
        ReportSdk.putUserData(context, "channel", new StringBuilder().append("C_APK_guanwang").append("_").append("6.3.9.40").toString());
        ReportSdk.putUserData(context, "sign", ActivityUtils.getSign());
        // This reads the KwApp application context instead of the context passed in.
        ReportSdk.putUserData(context, "is_proxy_package", String.valueOf(ScreenUtils.isPackageManagerProxied(KwApp.getAppContext())));
    }

    @Override
    public void setUserId(Context context, String accessToken) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[87] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, accessToken}, this, 701).isSupported) {
            return;
        }
        // accessToken goes to ReportSdk as the user id, but c_2.g receives the current device id,
        // not the token.
        ReportSdk.setUserId(context, accessToken);
        com.lordaren.fireeye.lib.base.c_2.g(ActivityUtils.getDeviceId());
    }

    @Override
    public void init(Context context, String processName2) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[84] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, processName2}, this, 679).isSupported) {
            return;
        }
        // Stored before any SDK setup, so the attachment callback can read it for crashes reported
        // after init.
        processName = processName2;
        // True only in the main process; it is forwarded unchanged as the isResume argument of
        // ReportSdk.init.
        boolean isResume = App.getInstance().isInMainProcess();
        String channel = new StringBuilder().append("C_APK_guanwang").append("_").append("6.3.9.40").toString();
        com.lordaren.fireeye.lib.base.c_2.f(channel);
        com.lordaren.fireeye.lib.base.c_2.c("6.3.9.40");
        ReportSdk.setAppVersion(context, "6.3.9.40");
        ReportSdk.setDebug(context, false);
        com.lordaren.fireeye.lib.base.c_2.e(Build.MODEL);
        com.lordaren.fireeye.lib.base.c_2.g(ActivityUtils.getDeviceId());
        com.lordaren.fireeye.lib.base.c_2.d(ActivityUtils.getDeviceId());
        // The device id is set as both device id and user id. A later setUserId call replaces the
        // user id with the given token.
        ReportSdk.setDeviceId(context, ActivityUtils.getDeviceId());
        ReportSdk.setUserId(context, ActivityUtils.getDeviceId());
        ReportSdk.setModel(context, Build.MODEL);
        ReportSdk.setWebViewName(WEBVIEW_NAME);
        ReportSdk.setWebViewTag(WEBVIEW_NAME);
        ReportSdk.setChannel(context, channel);
        ReportSdk.setSource(context, "C_APK_guanwang");
        putBaseInfo(context);
        ReportConfig config = createConfig();
        // The identity setters and putBaseInfo run before this call, and the callback, listener
        // and config are built fresh for it.
        ReportSdk.init(context, tag, createCallback(), createListener(), isResume, config);
        // The directory comes from CacheDirPaths for key 33 with "tomb" appended, and is created
        // with parents if it does not exist before the SDK is pointed at it.
        String storageDir = CacheDirPaths.getDirectory(33) + "tomb";
        File file = new File(storageDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        ReportSdk.setStorageDir(context, storageDir, false);
        CrashInitializer.initCrashReport(context);
        // Called after CrashInitializer.initCrashReport, so this call is the one that takes effect
        // on the SDK.
        ReportSdk.setCrashEnabled(false, false);
        // This work runs on KwThreadPool, so init returns before it finishes and may still be
        // running when refresh or attach arrive.
        KwThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[81] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 650).isSupported) {
                    return;
                }
                com.lordaren.fireeye.lib.base.c_2.a(new com.lordaren.fireeye.lib.base.c_2.b_2(App.getInstance(), "").b());
                com.lordaren.fireeye.lib.base.c_2.i().h();
            }
        });
    }

    @Override
    public void setDeviceId(Context context, String accessToken) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[87] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, accessToken}, this, 697).isSupported) {
            return;
        }
        // The argument named accessToken is used as the device id (CrashDispatcher.refresh passes
        // its deviceId here), while c_2.d gets ActivityUtils.getDeviceId() instead of the
        // argument.
        ReportSdk.setDeviceId(context, accessToken);
        com.lordaren.fireeye.lib.base.c_2.d(ActivityUtils.getDeviceId());
    }
}
