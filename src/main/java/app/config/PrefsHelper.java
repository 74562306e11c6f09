/*
 * Reads and writes typed values in the default SharedPreferences through one cached
 * SharedPreferences and one cached Editor. Each getter first offers its arguments to SwordProxy
 * when its bit in SwordSwitches.switches1 is set, and returns the proxy's result if isSupported.
 * Otherwise it reads the key with its own type and, when the stored value has another type, tries
 * the other typed getters in a fixed order and converts the first that succeeds. Each setter may
 * likewise be taken over by the proxy, else it puts through the shared editor and saves at once.
 */
package app.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

@SuppressLint("UseValueOf")
public class PrefsHelper {

    /**
     * Created on first use from whatever Context arrives first; every later call reuses it
     * regardless of the Context passed. No lock guards the creation.
     */
    private static SharedPreferences prefs;
    /**
     * One editor is created lazily and reused by every setter; because each setter saves right
     * after its put, edits do not wait across calls.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Answers true or false for key, converting a value stored under another type: text is true
     * for "true" in any case or "1", long and int only for exactly 1, float for anything not below
     * 1e-14. A missing key, or a value no typed getter can read, gives defaultValue. Example: a
     * stored 1L fails getBoolean and getString, succeeds at getLong and yields true.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        byte sw = 0;
        byte[] flags = SwordSwitches.switches1;
        if (flags != null) {
            sw = flags[1380];
            if (((sw >> 5) & 1) > 0) {
                // The primitive default is boxed into the argument array; when isSupported is
                // true, a null or non-Boolean result would throw on the cast or the unboxing.
                SwordProxyResult result = SwordProxy.proxyMoreArgs(
                        new Object[]{context, key, Boolean.valueOf(defaultValue)}, null, 11046);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
        }

        // Shared with every other method here, so the first call with any Context fixes which
        // preferences file later calls read and write.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        // Scratch state for the fallback path: resolved marks that some typed read succeeded, and
        // the need flags choose the conversion below.
        float floatVal = 0.0f;
        long longVal = 0;
        String strVal = "";
        boolean resolved = false;
        int resultInt = 0;
        boolean needStringParse = false;
        boolean needLongParse = false;
        boolean needIntParse = false;
        boolean needFloatParse = false;

        try {
            // A missing key returns defaultValue with no exception; only a value stored as another
            // type throws ClassCastException and enters the fallback.
            defaultValue = prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException unused) {
            try {
                // The key is known to exist at this point, so the inner defaults are never
                // returned; the stored value is.
                strVal = prefs.getString(key, "");
                resolved = true;
                needStringParse = true;
                needLongParse = true;
                needIntParse = true;
                needFloatParse = true;
            } catch (ClassCastException unused2) {
                try {
                    longVal = prefs.getLong(key, 0);
                    resolved = true;
                    needStringParse = false;
                    needLongParse = true;
                    needIntParse = true;
                    needFloatParse = true;
                } catch (ClassCastException unused3) {
                    try {
                        resultInt = prefs.getInt(key, 0);
                        resolved = true;
                        needStringParse = false;
                        needLongParse = false;
                        needIntParse = true;
                        needFloatParse = true;
                    } catch (ClassCastException unused4) {
                        try {
                            floatVal = prefs.getFloat(key, 0.0f);
                            resolved = true;
                            needStringParse = false;
                            needLongParse = false;
                            needIntParse = false;
                            needFloatParse = true;
                        } catch (ClassCastException unused5) {
                            // Every typed read failed, e.g. for a string set, so resolved stays
                            // false and defaultValue comes back unchanged.
                            resolved = false;
                            needStringParse = false;
                            needLongParse = false;
                            needIntParse = false;
                            needFloatParse = false;
                        }
                    }
                }
            }

            // Each reader also sets every flag after its own, and the chain tests them in the same
            // order, so it always takes the branch of the reader that succeeded.
            if (resolved) {
                if (needStringParse) {
                    // "TRUE" or "1" gives true; any other text, such as "yes" or "2", gives false.
                    String lower = strVal.toLowerCase();
                    if (lower.equals("true") || lower.equals("1")) {
                        defaultValue = true;
                    } else {
                        defaultValue = false;
                    }
                } else if (needLongParse) {
                    // Only exactly 1 counts as true; 2 or -1 gives false.
                    if (longVal == 1) {
                        defaultValue = true;
                    } else {
                        defaultValue = false;
                    }
                } else if (needIntParse) {
                    if (resultInt == 1) {
                        defaultValue = true;
                    } else {
                        defaultValue = false;
                    }
                } else if (needFloatParse) {
                    // Anything not below 1e-14 is true: 0.5f gives true, 0.0f and -1.0f give
                    // false, and NaN gives true because the comparison with NaN is false.
                    if (!((double) floatVal < 1.0E-14d)) {
                        defaultValue = true;
                    } else {
                        defaultValue = false;
                    }
                }
            }
        }

        return defaultValue;
    }

    /**
     * After a failed getFloat the order is String, long, int, boolean: text goes to
     * StringUtils.parseFloat with the caller's default, whole numbers widen to float, and a
     * boolean becomes 1.0f or 0.0f.
     */
    public static float getFloat(Context context, String key, float defaultValue) {
        byte sw = 0;
        byte[] flags = SwordSwitches.switches1;
        if (flags != null) {
            sw = flags[1374];
            if (((sw >> 7) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyMoreArgs(
                        new Object[]{context, key, Float.valueOf(defaultValue)}, null, 11000);
                if (result.isSupported) {
                    return ((Float) result.result).floatValue();
                }
            }
        }

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        int intVal = 0;
        long longVal = 0;
        String strVal = "";
        boolean resolved = false;
        boolean boolVal = false;
        boolean needStringParse = false;
        boolean needLongParse = false;
        boolean needIntParse = false;
        boolean needBoolParse = false;

        try {
            defaultValue = prefs.getFloat(key, defaultValue);
        } catch (ClassCastException unused) {
            try {
                strVal = prefs.getString(key, "");
                resolved = true;
                // needLongParse is false here without effect, since needStringParse is tested
                // first below.
                needStringParse = true;
                needLongParse = false;
                needIntParse = true;
                needBoolParse = true;
                boolVal = false;
            } catch (ClassCastException unused2) {
                try {
                    longVal = prefs.getLong(key, 0);
                    resolved = true;
                    needStringParse = false;
                    needLongParse = true;
                    needIntParse = true;
                    needBoolParse = true;
                    boolVal = false;
                } catch (ClassCastException unused3) {
                    try {
                        intVal = prefs.getInt(key, 0);
                        resolved = true;
                        needStringParse = false;
                        needLongParse = false;
                        needIntParse = true;
                        needBoolParse = true;
                        boolVal = false;
                    } catch (ClassCastException unused4) {
                        try {
                            boolVal = prefs.getBoolean(key, false);
                            resolved = true;
                            needStringParse = false;
                            needLongParse = false;
                            needIntParse = false;
                            needBoolParse = true;
                        } catch (ClassCastException unused5) {
                            // No reader matched, so the caller's default, not 0.0f, is returned.
                            resolved = false;
                            needStringParse = false;
                            needLongParse = false;
                            needIntParse = false;
                            needBoolParse = false;
                            boolVal = false;
                        }
                    }
                }
            }

            if (resolved) {
                if (needStringParse) {
                    defaultValue = StringUtils.parseFloat(strVal, defaultValue);
                } else if (needLongParse) {
                    // Longs past float's 24-bit mantissa lose precision: 16777217L becomes
                    // 16777216.0f.
                    defaultValue = (float) longVal;
                } else if (needIntParse) {
                    defaultValue = (float) intVal;
                } else if (needBoolParse) {
                    if (boolVal) {
                        defaultValue = 1.0f;
                    } else {
                        defaultValue = 0.0f;
                    }
                }
            }
        }

        return defaultValue;
    }

    /**
     * After a failed getInt the order is String, long, boolean, float, putting the boolean reader
     * ahead of float, unlike getBoolean and getFloat.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        byte sw = 0;
        byte[] flags = SwordSwitches.switches1;
        if (flags != null) {
            sw = flags[1363];
            if (((sw >> 4) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyMoreArgs(
                        new Object[]{context, key, Integer.valueOf(defaultValue)}, null, 10909);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
        }

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        float floatVal = 0.0f;
        long longVal = 0;
        String strVal = "";
        boolean resolved = false;
        boolean needStringParse = false;
        boolean needLongParse = false;
        boolean needBoolParse = false;
        boolean needFloatParse = false;
        boolean boolVal = false;

        try {
            // SharedPreferences keeps int and long apart, so a value saved with putLong makes
            // getInt throw and is recovered by the long reader.
            defaultValue = prefs.getInt(key, defaultValue);
        } catch (ClassCastException unused) {
            try {
                strVal = prefs.getString(key, "");
                resolved = true;
                needStringParse = true;
                needLongParse = true;
                needBoolParse = true;
                needFloatParse = true;
            } catch (ClassCastException unused2) {
                try {
                    longVal = prefs.getLong(key, 0);
                    resolved = true;
                    needStringParse = false;
                    needLongParse = true;
                    needBoolParse = true;
                    needFloatParse = true;
                } catch (ClassCastException unused3) {
                    try {
                        boolVal = prefs.getBoolean(key, false);
                        resolved = true;
                        needStringParse = false;
                        needLongParse = false;
                        needBoolParse = true;
                        needFloatParse = true;
                    } catch (ClassCastException unused4) {
                        try {
                            floatVal = prefs.getFloat(key, 0.0f);
                            resolved = true;
                            needStringParse = false;
                            needLongParse = false;
                            needBoolParse = false;
                            needFloatParse = true;
                        } catch (ClassCastException unused5) {
                            resolved = false;
                            needStringParse = false;
                            needLongParse = false;
                            needBoolParse = false;
                            needFloatParse = false;
                        }
                    }
                }
            }

            if (resolved) {
                if (needStringParse) {
                    // The text and the caller's default go to StringUtils.parseInt, whose result
                    // is returned as is.
                    defaultValue = StringUtils.parseInt(strVal, defaultValue);
                } else if (needLongParse) {
                    // The cast keeps the low 32 bits: 4294967297L (2^32 + 1) becomes 1.
                    defaultValue = (int) longVal;
                } else if (needBoolParse) {
                    // true becomes 1 and false becomes 0.
                    if (boolVal) {
                        defaultValue = 1;
                    } else {
                        defaultValue = 0;
                    }
                } else if (needFloatParse) {
                    // The cast truncates toward zero: 2.9f gives 2, -2.9f gives -2, NaN gives 0,
                    // and values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
                    defaultValue = (int) floatVal;
                }
            }
        }

        return defaultValue;
    }

    /**
     * After a failed getString the order is long, int, boolean, float, and each value found is
     * rendered as text, so this path needs no parsing.
     */
    public static String getString(Context context, String key, String defaultValue) {
        byte sw = 0;
        byte[] flags = SwordSwitches.switches1;
        if (flags != null) {
            sw = flags[1358];
            if (((sw >> 3) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyMoreArgs(
                        new Object[]{context, key, defaultValue}, null, 10868);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
        }

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        float floatVal = 0.0f;
        long longVal = 0;
        int intVal = 0;
        boolean resolved = false;
        boolean needLongParse = false;
        boolean needIntParse = false;
        boolean needBoolParse = false;
        boolean needFloatParse = false;
        boolean boolVal = false;

        try {
            // With a null defaultValue a missing key returns null.
            defaultValue = prefs.getString(key, defaultValue);
        } catch (ClassCastException unused) {
            try {
                longVal = prefs.getLong(key, 0);
                resolved = true;
                needLongParse = true;
                needIntParse = true;
                needBoolParse = true;
                needFloatParse = true;
            } catch (ClassCastException unused2) {
                try {
                    intVal = prefs.getInt(key, 0);
                    resolved = true;
                    needLongParse = false;
                    needIntParse = true;
                    needBoolParse = true;
                    needFloatParse = true;
                } catch (ClassCastException unused3) {
                    try {
                        boolVal = prefs.getBoolean(key, false);
                        resolved = true;
                        needLongParse = false;
                        needIntParse = false;
                        needBoolParse = true;
                        needFloatParse = true;
                    } catch (ClassCastException unused4) {
                        try {
                            floatVal = prefs.getFloat(key, 0.0f);
                            resolved = true;
                            needLongParse = false;
                            needIntParse = false;
                            needBoolParse = false;
                            needFloatParse = true;
                        } catch (ClassCastException unused5) {
                            resolved = false;
                            needLongParse = false;
                            needIntParse = false;
                            needBoolParse = false;
                            needFloatParse = false;
                        }
                    }
                }
            }

            if (resolved) {
                if (needLongParse) {
                    // Whole numbers render in decimal, e.g. 42L gives "42".
                    defaultValue = "" + longVal;
                } else if (needIntParse) {
                    defaultValue = "" + intVal;
                } else if (needBoolParse) {
                    if (boolVal) {
                        // Booleans render as "1" or "0", not "true" or "false"; getBoolean reads
                        // "1" back as true and "0" as false.
                        defaultValue = "1";
                    } else {
                        defaultValue = "0";
                    }
                } else if (needFloatParse) {
                    // Uses Java float formatting: 1.5f gives "1.5" and 1.0E10f gives "1.0E10".
                    defaultValue = "" + floatVal;
                }
            }
        }

        return defaultValue;
    }

    @SuppressLint("NewApi")
    public static void putBoolean(Context context, String key, boolean value) {
        byte sw = 0;
        byte[] flags = SwordSwitches.switches1;
        if (flags != null) {
            sw = flags[1382];
            if (((sw >> 7) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyMoreArgs(
                        new Object[]{context, key, Boolean.valueOf(value)}, null, 11064);
                if (result.isSupported) {
                    return;
                }
            }
        }

        // The setters share prefs with the getters, so a put made before any get also fixes the
        // preferences file.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // The editor comes from the cached prefs, so it always writes to the same file the getters
        // read.
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putBoolean(key, value);

        // apply() exists from API 9 (GINGERBREAD) and writes to disk in the background; older
        // releases use the blocking commit(). The NewApi suppression covers the apply call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    @SuppressLint("NewApi")
    public static void putFloat(Context context, String key, float value) {
        byte sw = 0;
        byte[] flags = SwordSwitches.switches1;
        if (flags != null) {
            sw = flags[1380];
            if (((sw >> 0) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyMoreArgs(
                        new Object[]{context, key, Float.valueOf(value)}, null, 11041);
                if (result.isSupported) {
                    return;
                }
            }
        }

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putFloat(key, value);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    @SuppressLint("NewApi")
    public static void putInt(Context context, String key, int value) {
        byte sw = 0;
        byte[] flags = SwordSwitches.switches1;
        if (flags != null) {
            sw = flags[1366];
            if (((sw >> 3) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyMoreArgs(
                        new Object[]{context, key, Integer.valueOf(value)}, null, 10932);
                if (result.isSupported) {
                    return;
                }
            }
        }

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putInt(key, value);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    @SuppressLint("NewApi")
    public static void putString(Context context, String key, String value) {
        byte sw = 0;
        byte[] flags = SwordSwitches.switches1;
        if (flags != null) {
            sw = flags[1362];
            if (((sw >> 6) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyMoreArgs(
                        new Object[]{context, key, value}, null, 10903);
                if (result.isSupported) {
                    return;
                }
            }
        }

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(key, value);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
