/*
 * Collects screen and orientation queries, flags read from ConfigFacade, and static device and
 * login facts, building on the statics of ActivityUtils, which it extends. init fills install
 * source, density and width once. refresh re-reads the width and the IPv4 address. load reads the
 * saved login into private fields that getCurrent, isAutoLogin and getImei expose. Several methods
 * first check a SwordSwitches bit and return a SwordProxy result when the call is supported.
 */
package cn.zenrevik.base.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.zenrevik.base.log.Logger2;

import cn.zenrevik.application.App;
import cn.zenrevik.base.config.ConfigFacade;
import app.settings.PreferenceStore;
import cn.zenrevik.kwmusiccar.KwApp;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class ScreenUtils extends ActivityUtils {
    /**
     * Last orientation value read from the configuration; -1 until the first read.
     */
    private static int cachedOrientation = -1;

    public static void runAction(Runnable r) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data == null || (_sw_data[90] >> 3 & 1) <= 0 || !SwordProxy.proxyOneArg(r, null, 724).isSupported) {
            if (r != null) {
                if (!"C_APK_huayang_liuqi".equals("C_APK_guanwang")) {
                    r.run();
                } else {
                    r.run();
                }
            }
        }
    }

    /**
     * The config value key_set_full_screen wins. The stored "fullScreen" preference (default true)
     * is only its default, though it is read on every call.
     */
    public static boolean isFullScreen() {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[89] >> 2 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(null, null, 715);
            if (_sw_result.isSupported) {
                return ((Boolean) _sw_result.result).booleanValue();
            }
        }
        return ConfigFacade.getBoolean("", "key_set_full_screen", PreferenceStore.getInstance().getBoolean("fullScreen", true));
    }

    // Detects whether the package manager's internal service has been replaced by a dynamic proxy.
    public static boolean isPackageManagerProxied(Context context) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[91] >> 2 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(context, null, 731);
            if (_sw_result.isSupported) {
                return ((Boolean) _sw_result.result).booleanValue();
            }
        }
        boolean proxied = false;
        try {
            // Reads the private mPM field of the PackageManager implementation and checks whether
            // its class is a java.lang.reflect.Proxy class. Any failure, such as a missing field,
            // is caught and leaves the result false.
            Field field = context.getPackageManager().getClass().getDeclaredField("mPM");
            field.setAccessible(true);
            proxied = Proxy.isProxyClass(field.get(context.getPackageManager()).getClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return proxied;
    }

    public static boolean isScreenSwitchAllowed() {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[87] >> 3 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(null, null, 700);
            if (_sw_result.isSupported) {
                return ((Boolean) _sw_result.result).booleanValue();
            }
        }
        ConfigFacade.getBoolean("appconfig", "key_is_screen_switch", false);
        return true;
    }

    public static boolean isPortraitByDefault() {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[88] >> 3 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(null, null, 708);
            if (_sw_result.isSupported) {
                return ((Boolean) _sw_result.result).booleanValue();
            }
        }
        return isPortrait(isScreenSwitchAllowed(), KwApp.getAppContext());
    }

    /**
     * DeviceModeUtils.isForcePortrait overrides everything. When switching is not allowed, the
     * answer is false. Otherwise the current configuration orientation decides.
     */
    public static boolean isPortrait(boolean isScreenSwitchAllowed, Context context) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[85] >> 6 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyMoreArgs(new Object[]{Boolean.valueOf(isScreenSwitchAllowed), context}, null, 687);
            if (_sw_result.isSupported) {
                return ((Boolean) _sw_result.result).booleanValue();
            }
        }
        boolean switchAllowed = isScreenSwitchAllowed;
        if (DeviceModeUtils.isForcePortrait()) {
            return true;
        }
        int currentPortrait;
        if (switchAllowed) {
            currentPortrait = -1;
        } else {
            currentPortrait = 0;
        }
        if (currentPortrait != -1) {
            if (currentPortrait != 0) {
                return true;
            }
            return false;
        }
        // With switching allowed, the orientation is re-read on every call and stored in
        // cachedOrientation.
        if (switchAllowed || cachedOrientation == -1) {
            cachedOrientation = App.getInstance2().getResources().getConfiguration().orientation;
        }
        // 2 is Configuration.ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT, so only portrait
        // gives true; an undefined orientation (0) also gives false.
        switch (cachedOrientation) {
            case 2:
                return false;
            default:
                return cachedOrientation == 1;
        }
    }

    // ---- the device and the user: filled by init and refresh at start-up

    public static final String PROD = AppInfoUtil.getProduct();
    /**
     * Holds the same value as PROD, which is computed once when the class loads.
     */
    public static final String PROD_NAME = PROD;
    public static String SOURCE_NAME = "";
    public static String INSTALL_SOURCE = "";
    /** The device's IP address, for crash reports. */
    public static String ip = "";
    /**
     * Display density set by init; it is 1 until init runs, e.g. 2.0 on a 320 dpi screen.
     */
    public static float scale = 1f;
    /**
     * Screen width copied from the inherited screenWidth; 0 until init or refresh runs.
     */
    public static int width;

    /**
     * Filled by load; a saved "0" is stored as "", meaning no user.
     */
    private static String currentUid;
    private static boolean autoLogin;
    private static String imei;

    /** Reads the device and install facts (ActivityUtils) for the given app. */
    public static void init(Application application) {
        // SOURCE_NAME, INSTALL_SOURCE and width are copied from inherited fields right after
        // ActivityUtils.init, so they are snapshots; only width is taken again later, by refresh.
        ActivityUtils.init(application);
        SOURCE_NAME = installSource;
        INSTALL_SOURCE = installSource;
        scale = application.getResources().getDisplayMetrics().density;
        width = screenWidth;
    }

    /** Reads the facts that change while the app runs: screen, memory and the IP address. */
    public static void refresh() {
        Context context = App.getContext();
        // Without an application context the width keeps its old value, but the IP address is
        // still re-read.
        if (context != null) {
            ActivityUtils.init(context);
            width = screenWidth;
        }
        ip = readIpAddress();
    }

    /**
     * Returns the first non-loopback IPv4 address in the order the interfaces are listed. It
     * returns "" when there is none or the lookup throws, including when getNetworkInterfaces
     * returns null.
     */
    private static String readIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.warn("ScreenUtils", "readIpAddress: " + e.getMessage());
        }
        return "";
    }

    public static String getPackageName() {
        return App.getContext().getPackageName();
    }

    public static String getPackageSign() {
        return getSign();
    }

    public static String getUid() {
        return getUserId();
    }

    /** The signed-in account name, or the user id when no name is kept. */
    public static String getUser() {
        String name = ConfigFacade.getString("", "login_username", "");
        return TextUtils.isEmpty(name) ? getUserId() : name;
    }

    /** Loads the kept login: the user id and whether it logs in again by itself. */
    public static void load() {
        String uid = ConfigFacade.getString("", "login_uid", "");
        // A saved uid of "0" is treated as no user; autoLogin defaults to true when nothing is
        // saved.
        currentUid = "0".equals(uid) ? "" : uid;
        autoLogin = ConfigFacade.getBoolean("", "login_auto", true);
        imei = ConfigFacade.getString("appconfig", "key_imei", "");
    }

    /** The id of the user kept logged in, or "" (after load). */
    public static String getCurrent() {
        // Returns "" before load has run.
        return currentUid == null ? "" : currentUid;
    }

    public static boolean isAutoLogin() {
        return autoLogin;
    }

    public static String getImei() {
        return imei == null ? "" : imei;
    }

    public static void setImei(String value) {
        imei = value;
        // Keeps the in-memory value and the stored config in step, so getImei returns the new
        // value at once and load reads it back later.
        ConfigFacade.setString("appconfig", "key_imei", value, false);
    }

    /** The car's VIN as the car system handed it to the app (kept in the app config), or "". */
    public static String getVinCode() {
        return ConfigFacade.getString("appconfig", "key_vin_code", "");
    }

    /** Whether the server gives rights by VIN to this car. */
    public static boolean isVinSupported() {
        // An empty VIN short-circuits to false without consulting the server flag.
        return !TextUtils.isEmpty(getVinCode()) && ConfigFacade.getServerBoolean("key_vin_support", false);
    }

    /** Whether the server has switched radio off for this build. */
    public static boolean isRadioUnsupported() {
        return ConfigFacade.getServerBoolean("key_radio_unsupported", false);
    }

    /** Runs r and logs instead of throwing when it fails. */
    public static void runSafely(Runnable r) {
        if (r == null) {
            return;
        }
        try {
            // Only RuntimeException is caught; an Error thrown by r still propagates.
            r.run();
        } catch (RuntimeException e) {
            Logger2.error("ScreenUtils", "runSafely", e);
        }
    }
}
