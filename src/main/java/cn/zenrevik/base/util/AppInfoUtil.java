package cn.zenrevik.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import cn.zenrevik.application.App;

/**
 * What this build of the app is: its channel, product and version, and the switches of the car
 * APK build (which modules and ways of working it uses).
 */
public final class AppInfoUtil {

    /** The channel the car APK is published on. */
    private static final String CHANNEL = "C_APK_guanwang";
    private static final String PRODUCT = "kwplayercar_ar";

    private AppInfoUtil() {
    }

    public static Context getAppContext() {
        return App.getContext();
    }

    public static String getChannel() {
        return CHANNEL;
    }

    /** 1: an official channel; 2: a channel whose native libraries run on every CPU. */
    public static int getChannelType() {
        return 1;
    }

    public static String getProduct() {
        return PRODUCT;
    }

    /** The app's version name, e.g. "6.0.0.0". */
    public static String getVersion() {
        try {
            Context context = getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The car system's version, sent with the SDK build's uploads. */
    public static String getVehicleVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The CPU kinds (CpuTypeUtils.TYPE_*) whose native code the app ships. */
    public static int getAppCpuMask() {
        return CpuTypeUtils.TYPE_ARM | CpuTypeUtils.TYPE_ARM64 | CpuTypeUtils.TYPE_X86 | CpuTypeUtils.TYPE_X86_64;
    }

    /** What a "TP=none" answer of the music library means: 2, no data. */
    public static int getResultMode() {
        return 2;
    }

    /** The app, not the SDK build. */
    public static boolean isApk() {
        return true;
    }

    public static boolean isDebug() {
        try {
            return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    /** XLog needs the mars native library, which this build does not ship. */
    public static boolean isXLogEnabled() {
        return false;
    }

    /** No log server is set up for this build. */
    public static boolean isLogUploadEnabled() {
        return false;
    }

    public static boolean isCacheSupported() {
        return true;
    }

    public static boolean isRestrictedVersion() {
        return false;
    }

    /** The build that offers the Galaxy effects (its top bars open the sound effect page). */
    public static boolean isThirdPartyVersion() {
        return true;
    }

    /** Whether the build gives VIP effects to every user; this one does not. */
    public static boolean isVipFree() {
        return false;
    }

    public static boolean isSdCardRequired() {
        return false;
    }

    public static boolean needForegroundService() {
        return true;
    }

    /** Music lists sync through the music cloud (CloudListManager), not the book cloud. */
    public static boolean useCloudV2() {
        return false;
    }

    public static boolean isNewCloudSync() {
        return false;
    }

    public static boolean isNewListApi() {
        return false;
    }

    public static boolean isNewStateChannel() {
        return true;
    }

    public static boolean isQueryTimerEnabled() {
        return true;
    }

    public static boolean isLimitFreePlaySupported() {
        return true;
    }
}
