package cn.zenrevik.base.util;

import android.text.TextUtils;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

/**
 * The licence of this build: whether it is valid, when it expires, and what it requires (a VIN).
 * The licence data would come with the app; this build carries none, so it is not valid and every
 * check that needs it refuses.
 */
public class NativeBridge {

    /** The licence's expiry date ("yyyy-MM-dd"); none without licence data. */
    private static final String a = null;

    static {
        Alhs.registerNativesForClass(2, NativeBridge.class);
        Hidden0.special_clinit_2_00(NativeBridge.class);
    }

    /** The class (and the licence data, if any) is loaded. */
    public static boolean isInitialized() {
        return true;
    }

    public static boolean isReady() {
        return isInitialized();
    }

    /** Whether the build holds a valid licence. */
    public static boolean isValid() {
        return a != null;
    }

    public static boolean isExpired() {
        return isValid() && a.compareTo(today()) < 0;
    }

    /** A test licence has no expiry of its own kind here; only a valid licence can be one. */
    public static boolean isTestVersion() {
        return false;
    }

    public static boolean isExpireSoon() {
        return false;
    }

    public static String getExpireDate() {
        return a == null ? "" : a;
    }

    public static String getExpireSoonDate() {
        return getExpireDate();
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
    }

    /** This build plays only once the car has given its VIN. */
    public static boolean isVinCodeSet() {
        return !TextUtils.isEmpty(ScreenUtils.getVinCode());
    }

    public static boolean isNetworkReady() {
        return NetworkStateUtil.isConnected();
    }

    /** Licensed content (vinyl) may be requested only with a valid licence. */
    public static boolean isPlayable() {
        return isValid();
    }
}
