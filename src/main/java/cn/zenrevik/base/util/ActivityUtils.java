package cn.zenrevik.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.zenrevik.application.App;
import cn.zenrevik.base.config.ConfigFacade;

import java.util.UUID;

/**
 * What the app knows of the device and of this install: screen size, memory, version, the ids
 * sent to the server. init fills it when the app starts.
 */
public class ActivityUtils {

    public static final String TAG = "ActivityUtils";
    public static final String EMPTY_LABEL = "";
    /** The channel the app was installed from, sent with each request. */
    public static final String CHANNEL_ID = AppInfoUtil.getChannel();

    /** The client name the TCP proxy protocol sends before the client info. */
    public static String clientTag = "kwcarplay";

    public static String version = "";
    public static String versionName = "";
    public static String appVersion = "";
    /** The install package the app came from: product, version and channel. */
    public static String installSource = "";
    public static String appSource = "";

    /** The first start after the app was installed. */
    public static boolean isNewInstall;
    /** The first start after an older version was upgraded. */
    public static boolean coverInstall;

    public static int screenWidth;
    public static int screenHeight;
    public static int portraitWidth;
    public static int landscapeWidth;
    public static long totalMemory;
    public static long availableMemory;
    /** Low-memory devices decode pictures at half size. */
    public static boolean forceDownsample;

    private static String deviceId;
    private static volatile boolean initialized;

    protected ActivityUtils() {
    }

    /** Reads the device and install facts; later calls only refresh screen and memory. */
    public static synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        portraitWidth = Math.min(dm.widthPixels, dm.heightPixels);
        landscapeWidth = Math.max(dm.widthPixels, dm.heightPixels);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            totalMemory = mi.totalMem / 1024;
            availableMemory = mi.availMem / 1024;
            forceDownsample = am.isLowRamDevice();
        }
        if (initialized) {
            return;
        }
        initialized = true;
        version = AppInfoUtil.getVersion();
        versionName = version;
        appVersion = version;
        installSource = AppInfoUtil.getProduct() + "_" + version + "_" + AppInfoUtil.getChannel() + ".apk";
        appSource = installSource;
        String installed = ConfigFacade.getString("appconfig", "key_installed_version", "");
        isNewInstall = TextUtils.isEmpty(installed);
        coverInstall = !isNewInstall && !installed.equals(version);
        if (!version.equals(installed)) {
            ConfigFacade.setString("appconfig", "key_installed_version", version, false);
        }
    }

    public static String getAppVersion() {
        return TextUtils.isEmpty(version) ? AppInfoUtil.getVersion() : version;
    }

    /** Below 1.5 GB of memory (totalMemory is in KB). */
    public static boolean isLowEndDevice() {
        return totalMemory > 0 && totalMemory < 1536L * 1024;
    }

    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The id of this device: the Android id, or a random id kept for the install. */
    public static synchronized String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ConfigFacade.getString("appconfig", "key_device_id", "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getAndroidId();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                }
                ConfigFacade.setString("appconfig", "key_device_id", deviceId, false);
            }
        }
        return deviceId;
    }

    /** The id the app sends for this install. */
    public static String getAppUid() {
        return getDeviceId();
    }

    /** The signed-in user's id, "0" when nobody is signed in. */
    public static String getUserId() {
        return ConfigFacade.getString("", "login_uid", "0");
    }

    /** The SHA1 of the app's signing certificate. */
    public static String getSign() {
        Context context = App.getContext();
        String sign = SignatureUtils.getPackageSignatureHash(context, context.getPackageName(), "SHA1");
        return sign == null ? "" : sign;
    }

    /** The client line of the TCP proxy protocol: product, version, channel and device. */
    public static String getClientInfo() {
        return AppInfoUtil.getProduct() + "|" + getAppVersion() + "|" + AppInfoUtil.getChannel() + "|" + getDeviceId();
    }

    /** An activity that is gone or going: null, finishing or destroyed. */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
