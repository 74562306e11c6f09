package cn.zenrevik.base.util;

import android.content.Context;

import cn.zenrevik.application.App;
import cn.zenrevik.base.config.ConfigFacade;
import app.settings.PreferenceStore;
import cn.zenrevik.kwmusiccar.KwApp;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

public class ScreenUtils extends ActivityUtils {
    private static int cachedOrientation = -1;

    /**
     * Runs r synchronously on the calling thread; a null r is ignored.
     */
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

    public static boolean isFullScreen() {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[89] >> 2 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(null, null, 715);
            if (_sw_result.isSupported) {
                return ((Boolean) _sw_result.result).booleanValue();
            }
        }
        // The ConfigFacade value wins. Its default comes from the "fullScreen" preference, which
        // itself defaults to true.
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
        // Any reflection failure, such as a missing mPM field, yields false.
        boolean proxied = false;
        try {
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

    public static boolean isPortrait(boolean isScreenSwitchAllowed, Context context) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[85] >> 6 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyMoreArgs(new Object[]{Boolean.valueOf(isScreenSwitchAllowed), context}, null, 687);
            if (_sw_result.isSupported) {
                return ((Boolean) _sw_result.result).booleanValue();
            }
        }
        boolean switchAllowed = isScreenSwitchAllowed();
        // Forced portrait overrides every other setting.
        if (DeviceModeUtils.isForcePortrait()) {
            return true;
        }
        int currentPortrait;
        // When switching is not allowed, the answer is fixed to landscape (false) without reading
        // the configuration.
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
        // The orientation is read again while switching is allowed; otherwise the first value read
        // is reused.
        if (switchAllowed || cachedOrientation == -1) {
            cachedOrientation = App.getInstance2().getResources().getConfiguration().orientation;
        }
        // Configuration orientation 1 is portrait and 2 is landscape. Any other value, such as 0
        // for undefined, counts as not portrait.
        switch (cachedOrientation) {
            case 2:
                return false;
            default:
                return cachedOrientation == 1;
        }
    }
}
