/*
 * Typed getters and setters over the private shared-preferences file kw_config, keyed by whole key
 * strings. Each getter falls back to its default when the key holds a value of another type. Every
 * setter writes with apply, which queues the change and returns before it reaches disk. clear
 * walks all stored keys and removes those under one category's prefix in a single edit.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The app's own config file (shared preferences "kw_config"). ConfMgrImpl keeps each value under
 * "category@kuwo@key" (ConfMgrImpl.buildKey, lower case); clear removes a whole category.
 */
public final class ConfigStore {

    private static final String FILE = "kw_config";

    private ConfigStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        try {
            return prefs(context).getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static float getFloat(Context context, String key, float def) {
        try {
            return prefs(context).getFloat(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static int getInt(Context context, String key, int def) {
        try {
            return prefs(context).getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static long getLong(Context context, String key, long def) {
        try {
            return prefs(context).getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static String getString(Context context, String key, String def) {
        try {
            return prefs(context).getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Removes every value of the category (the keys "category@kuwo@*"). */
    public static void clear(Context context, String category) {
        SharedPreferences p = prefs(context);
        SharedPreferences.Editor editor = p.edit();
        // Category "Play" gives the prefix "play@kuwo@". That removes "play@kuwo@volume" but not
        // "playlist@kuwo@x". A null category gives the empty prefix, which every key starts with,
        // so the whole file is emptied.
        String prefix = category == null ? "" : category.toLowerCase() + "@kuwo@";
        // The removals only collect in the editor and take effect at apply, so the map being
        // iterated is not changed during the loop.
        for (Map.Entry<String, ?> e : p.getAll().entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                editor.remove(e.getKey());
            }
        }
        editor.apply();
    }
}
