package cn.zenrevik.base.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values that belong to this device and stay in a file of their own ("kw_local_config") even when
 * a host's ConfigDelegate keeps the rest of the config: the keys starting with "local_".
 */
public final class LocalConfigHelper {

    private static final String FILE = "kw_local_config";
    private static final String PREFIX = "local_";

    private static volatile SharedPreferences prefs;

    private LocalConfigHelper() {
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isLocalKey(String key) {
        return prefs != null && key != null && key.startsWith(PREFIX);
    }

    public static int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
