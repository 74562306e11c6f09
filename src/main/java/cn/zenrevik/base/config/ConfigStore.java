/*
 * Process-wide singleton holding a string-to-string map. It is created in the static initializer
 * after three LibraryLoader.load calls, so those loads run the first time the class is touched.
 * get consults the SwordProxy hook first and otherwise looks the key up in the map.
 */
package cn.zenrevik.base.config;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

import loader.LibraryLoader;

public class ConfigStore {
    private static ConfigStore INSTANCE;
    private HashMap<String, String> values = new HashMap<>();

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        INSTANCE = new ConfigStore();
    }

    public String get(String key) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[6] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(key, this, 51);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A missing key and a key mapped to null both give null.
        return values.containsKey(key) ? values.get(key) : null;
    }

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }
}
