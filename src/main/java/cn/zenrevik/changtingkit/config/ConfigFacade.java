/*
 * Static entry point for typed configuration reads and writes. It routes each call to one shared
 * ConfigStoreImpl and initialises that store on first use. Each getter and putter first checks its
 * own bit in SwordSwitches.switches1 and returns SwordProxy's result when the proxy reports the
 * call as supported. Otherwise it calls ensureStore and delegates with the same arguments. Because
 * ensureStore is synchronized on the class, init runs at most once across threads, unless it
 * throws.
 */
package cn.zenrevik.changtingkit.config;

import loader.LibraryLoader;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class ConfigFacade {
    static {
        // Static initialisers run in textual order, so this load happens before instance is
        // constructed.
        LibraryLoader.load("", "");
    }

    /**
     * Constructed eagerly but unusable until ensureStore calls init, since the store's getters
     * need the storage init creates.
     */
    private static ConfigStoreImpl instance = new ConfigStoreImpl();
    /**
     * Read and written only inside the synchronized ensureStore; set after init returns, so an
     * init that throws is retried on the next call.
     */
    private static boolean initialized = false;

    public static boolean getBoolean(String section, String key, boolean defaultValue) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1349] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, defaultValue}, null, 10795);
            if (result.isSupported) {
                // The unboxing cast throws NullPointerException if the proxy result is null.
                return (Boolean) result.result;
            }
        }
        // The store checks its loaded config before stored preferences.
        return ensureStore().getBoolean(section, key, defaultValue);
    }

    /**
     * Returns the shared store, running init on the first call; the class lock keeps two first
     * callers from running init twice.
     */
    private static synchronized ConfigStoreImpl ensureStore() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1395] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 11167);
            if (result.isSupported) {
                return (ConfigStoreImpl) result.result;
            }
        }
        ConfigStoreImpl store;
        if (!ConfigFacade.initialized) {
            ConfigFacade.instance.init();
            ConfigFacade.initialized = true;
        }

        store = ConfigFacade.instance;

        return store;
    }

    public static float getFloat(String section, String key, float defaultValue) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1394] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, defaultValue}, null, 11160);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // Same pattern as getBoolean: proxy first, then the shared store.
        return ensureStore().getFloat(section, key, defaultValue);
    }

    public static int getInt(String section, String key, int defaultValue) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1349] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, defaultValue}, null, 10800);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Same pattern as getBoolean, with an Integer unboxing cast on the proxy path.
        return ensureStore().getInt(section, key, defaultValue);
    }

    public static String getString(String section, String key, String defaultValue) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1349] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, defaultValue}, null, 10798);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A null defaultValue may come back as null when nothing is stored.
        return ensureStore().getString(section, key, defaultValue);
    }

    public static boolean putBoolean(String section, String key, boolean newValue, boolean notify) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1349] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, newValue, notify}, null, 10797);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The store's putters return true after writing and, when notify is set, publish a change.
        return ensureStore().putBoolean(section, key, newValue, notify);
    }

    public static boolean putFloat(String section, String key, float newValue, boolean notify) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1395] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, newValue, notify}, null, 11163);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Same delegation as putBoolean.
        return ensureStore().putFloat(section, key, newValue, notify);
    }

    public static boolean putInt(String section, String key, int newValue, boolean notify) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1350] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, newValue, notify}, null, 10802);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Same delegation as putBoolean.
        return ensureStore().putInt(section, key, newValue, notify);
    }

    public static boolean putString(String section, String key, String newValue, boolean notify) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1349] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{section, key, newValue, notify}, null, 10799);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Same delegation as putBoolean.
        return ensureStore().putString(section, key, newValue, notify);
    }
}
