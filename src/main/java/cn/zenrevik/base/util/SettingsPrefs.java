/*
 * Stores and reads string settings in one SharedPreferences file, under PREFS_NAME in private
 * mode. The application context is captured once, when the class is initialized. getPref delegates
 * to getPrefOrDefault with an empty default, and putPref writes and commits a single key. Each
 * method first checks a SwordSwitches bit and defers to SwordProxy when it reports support.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zenrevik.application.App;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SettingsPrefs {

    public static final String PREFS_NAME = "KwPlayerHD_Settings";
    private static Context appContext;

    static {
        // Needs App.getContext() to be available the first time this class is touched, since every
        // method reads appContext.
        appContext = App.getContext().getApplicationContext();
    }

    public static String getPref(String name) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1271] >> 1 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(name, null, 10170);
            if (ret.isSupported) {
                return (String) ret.result;
            }
        }
        // A key that has never been stored reads as "".
        return getPrefOrDefault(name, "");
    }

    public static String getPrefOrDefault(String name, String defValue) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1271] >> 5 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyMoreArgs(new Object[]{name, defValue}, null, 10174);
            if (ret.isSupported) {
                return (String) ret.result;
            }
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, 0);
        return prefs.getString(name, defValue);
    }

    public static void putPref(String name, String value) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1272] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{name, value}, null, 10182).isSupported) {
            return;
        }
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Under the SharedPreferences contract, putting a null value removes the key.
        editor.putString(name, value);
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }
}
