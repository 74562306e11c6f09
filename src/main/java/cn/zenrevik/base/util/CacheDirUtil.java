/*
 * Registers, in the main process only, a message-bus listener that reacts to a cache directory
 * change by pointing the cache manager at a freshly looked-up directory and then refreshing
 * storage. init is the entry point. init, the registration and the listener callback each test a
 * bit in the shared switch array first, and return early when that bit is set and the proxy
 * reports the call as supported.
 */
package cn.zenrevik.base.util;

import loader.LibraryLoader;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import observers.CacheDirChangedObserver;
import storage.StorageManager;

import cn.zenrevik.application.App;
import cn.zenrevik.base.cache.CacheManager2;
import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CacheDirUtil {

    static {
        LibraryLoader.load("", "");
    }

    /**
     * 初始化缓存监听
     */
    public static void init() {
        // patch hook: returns early when a patch handles this call
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 4 of entry 1251 gates the proxy call with id 10013, which decides whether
        // registration happens at all.
        if (switches1 != null && (switches1[1251] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, null, 10013).isSupported) {
            return;
        }
        registerCacheDirObserver();
    }

    private static void registerCacheDirObserver() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1251] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, null, 10016).isSupported) {
            return;
        }
        // Only the main process attaches the observer, so other processes never update the cache
        // directory from these events.
        if (App.getInstance2().isInMainProcess()) {
            MessageBus.getInstance().attach(MessageTypes.CACHE_DIR, new CacheDirChangedObserver() {
                @Override
                public void onCacheDirChanged(String oldPath, final String newPath) {
                    byte[] switches = SwordSwitches.switches1;
                    if (switches != null && (switches[1250] >> 4 & 1) > 0
                            && SwordProxy.proxyMoreArgs(new Object[]{oldPath, newPath}, this, 10005).isSupported) {
                        return;
                    }
                    Logger2.info("ObserverUtils", "ICacheDirChangedObserver_changed : " + newPath);
                    // A null new path, or one equal to the old path, only logs; for example "/a"
                    // to "/a" changes nothing.
                    if (newPath != null && !newPath.equals(oldPath)) {
                        // The new cache root comes from CacheDirPaths.getDirectory(3), not from
                        // newPath itself. Storage is refreshed only after the cache manager has
                        // been updated.
                        CacheManager2.updateCacheDir(CacheDirPaths.getDirectory(3));
                        StorageManager.getInstance().refresh();
                    }
                }
            });
        }
    }
}
