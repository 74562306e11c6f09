/*
 * Answers boolean and integer lookups from an in-memory map of integers, returning the caller's
 * default when a key is absent. Each getter first checks a bit in SwordSwitches.switches1. When
 * the bit is set and the proxy reports support, the getter returns the SwordProxy result, passing
 * key and default as arguments. The two boolean getters read the same stored integers with
 * opposite conventions.
 */
package app.settings;

import loader.LibraryLoader;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreferenceStoreImpl extends PreferenceStore {
    /**
     * Every stored setting is an int; boolean answers are derived from these ints.
     */
    private Map<String, Integer> values;

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    public PreferenceStoreImpl() {
        new ArrayList<>();
        new ArrayList<>();
        values = new HashMap<>();
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[777] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{key, def}, this, 6221);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (values.containsKey(key)) {
            // Here a stored 0 means true, and any other value, e.g. 1 or 2, means false.
            return values.get(key) == 0 ? true : false;
        }
        return def;
    }

    @Override
    public boolean getBooleanFlag(String key, boolean def) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[777] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{key, def}, this, 6222);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (values.containsKey(key)) {
            // Unlike getBoolean, only a stored 1 means true. A stored 0 gives false here but true
            // in getBoolean, and a stored 2 is false in both.
            return values.get(key) == 1 ? true : false;
        }
        return def;
    }

    @Override
    public int getInt(String key, int def) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[778] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{key, def}, this, 6232);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        if (values.containsKey(key)) {
            // A present key wins over def, whatever its stored value.
            return values.get(key);
        }
        return def;
    }
}
