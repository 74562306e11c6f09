/*
 * Static entry point for reading and writing typed configuration values, backed by one shared
 * ConfMgrImpl. Each public method first tests one bit of SwordSwitches.switches1. When that bit is
 * set, the method hands its arguments to SwordProxy, and if the proxy reports isSupported, its
 * result is returned and the normal path is skipped. Otherwise the call goes through getImpl,
 * which runs initListener once before the first use. The server variants fix the type to
 * "serverconfig", so getServerInt(k, v) reads the same entry as getInt("serverconfig", k, v).
 */
package cn.zenrevik.base.config;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class ConfigFacade {
    private static final String TAG = "ConfMgr";
    /**
     * Created eagerly, and no shown code assigns it again; setConfig changes its delegate in
     * place, so this one instance serves every call.
     */
    private static ConfMgrImpl impl = new ConfMgrImpl();
    /**
     * Makes initListener run only once; it is read and written only inside the synchronized
     * getImpl.
     */
    private static boolean initialized = false;

    /**
     * Writes straight to impl instead of going through getImpl, so setting a delegate does not run
     * initListener. A null delegate is still passed on; only the log text differs.
     */
    public static void setConfig(ConfigDelegate delegate) {
        byte[] switches1 = SwordSwitches.switches1;
        // The proxy is consulted only when switches1 exists and bit 0 of entry 1044 is set; the &&
        // chain short-circuits, so with switches1 null no proxy call is made. A supported proxy
        // result ends the call before anything is logged or stored.
        if (switches1 != null && (switches1[1044] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(delegate, null, 8353).isSupported) {
            return;
        }
        if (delegate == null) {
            Log.i(TAG, "config is null ,use sp");
        } else {
            Log.i(TAG, "use config: " + delegate);
        }
        impl.setDelegate(delegate);
    }

    /**
     * Goes through getImpl rather than impl, so the listener is set up before requestServerConfig
     * is issued.
     */
    public static void init() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1050] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, null, 8406).isSupported) {
            return;
        }
        getImpl().requestServerConfig();
    }

    /**
     * Synchronized on the class so that two threads making the first call cannot both run
     * initListener. When the proxy is supported, its result is returned as is; initialized then
     * stays false and initListener is not run.
     */
    private synchronized static ConfMgrImpl getImpl() {
        byte[] switches1 = SwordSwitches.switches1;
        // (b >> 3 & 1) isolates bit 3 of the byte: for b = 0b00001000 it yields 1 and the proxy is
        // tried; for b = 0b00000111 it yields 0 and the proxy is skipped.
        if (switches1 != null && (switches1[1051] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 8412);
            if (result.isSupported) {
                return (ConfMgrImpl) result.result;
            }
        }
        if (!initialized) {
            impl.initListener();
            initialized = true;
        }
        return impl;
    }

    public static String getString(String type, String key, String vo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1047] >> 7 & 1) > 0) {
            // The arguments are packed into the Object array in declared order; the fallback
            // forwards them unchanged to ConfMgrImpl.
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{type, key, vo}, null, 8384);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getImpl().getString(type, key, vo);
    }

    /**
     * Behaves like getString with type fixed to "serverconfig", but it checks its own switch bit
     * and proxy id, so a proxy hit here is independent of getString's.
     */
    public static String getServerString(String key, String vo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1045] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{key, vo}, null, 8366);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getImpl().getString("serverconfig", key, vo);
    }

    public static int getInt(String type, String key, int vo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1048] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{type, key, vo}, null, 8389);
            if (result.isSupported) {
                // The proxy result is cast and unboxed, so a supported proxy must supply a
                // non-null Integer or this line throws; the other typed getters and setters have
                // the same rule for their own box types.
                return (Integer) result.result;
            }
        }
        return getImpl().getInt(type, key, vo);
    }

    /**
     * Same fixed "serverconfig" type as getServerString, routed through getInt.
     */
    public static int getServerInt(String key, int vo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1046] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{key, vo}, null, 8369);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getImpl().getInt("serverconfig", key, vo);
    }

    public static long getLong(String type, String key, long vo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1049] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{type, key, vo}, null, 8397);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return getImpl().getLong(type, key, vo);
    }

    public static float getFloat(String type, String key, float vo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1050] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{type, key, vo}, null, 8401);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        return getImpl().getFloat(type, key, vo);
    }

    public static boolean getBoolean(String type, String key, boolean vo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1047] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{type, key, vo}, null, 8378);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return getImpl().getBoolean(type, key, vo);
    }

    public static boolean getServerBoolean(String key, boolean vo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1045] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{key, vo}, null, 8361);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return getImpl().getBoolean("serverconfig", key, vo);
    }

    /**
     * Returns whatever putString reports and passes isPush through untouched; the other setters
     * follow the same pattern with their own put method.
     */
    public static boolean setString(String type, String key, String v,
            boolean isPush) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1048] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{type, key, v, isPush}, null, 8387);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return getImpl().putString(type, key, v, isPush);
    }

    public static boolean setInt(String type, String key, int vo, boolean isPush) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1048] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{type, key, vo, isPush}, null, 8391);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return getImpl().putInt(type, key, vo, isPush);
    }

    public static boolean setFloat(String type, String key, float vo,
            boolean isPush) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1050] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{type, key, vo, isPush}, null, 8403);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return getImpl().putFloat(type, key, vo, isPush);
    }

    public static boolean setBoolean(String type, String key, boolean vo,
            boolean isPush) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1047] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{type, key, vo, isPush}, null, 8381);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return getImpl().putBoolean(type, key, vo, isPush);
    }

    public static boolean setLong(String type, String key, long vo, boolean isPush) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1049] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{type, key, vo, isPush}, null, 8399);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return getImpl().putLong(type, key, vo, isPush);
    }

}
