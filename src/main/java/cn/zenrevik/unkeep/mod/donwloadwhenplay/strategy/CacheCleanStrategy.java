/*
 * Decides when the play cache must be trimmed and which entry goes first. needDelete returns true
 * when the list holds more items than the player's maximum count. Failing that, it checks free
 * storage against the isolated-storage threshold when one is set, or otherwise the cache
 * directory's size against the configured play-cache size. selectOldest picks the entry with the
 * smallest time. Each method, and the comparator, first tests one bit of SwordSwitches.switches1;
 * when that bit is set and SwordProxy reports the call as supported, the proxy's result is
 * returned instead of the local logic.
 */
package cn.zenrevik.unkeep.mod.donwloadwhenplay.strategy;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.unkeep.mod.donwloadwhenplay.CacheItem;
import cn.zenrevik.unkeep.mod.donwloadwhenplay.CacheStrategy;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import player.PlayerManager;

public class CacheCleanStrategy implements CacheStrategy {

    /**
     * Orders items by getTime ascending and returns -1, 0 or 1 from explicit comparisons.
     * Subtracting the two longs and casting to int could overflow and give the wrong sign.
     */
    private Comparator timeComparator = new Comparator<CacheItem>() {
        @Override
        public int compare(CacheItem cacheItem1, CacheItem cacheItem2) {
            byte[] vs = SwordSwitches.switches1;
            if (vs == null || (vs[1753] >> 7 & 1) <= 0) {
            } else {
                SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{cacheItem1, cacheItem2}, this, 14032);
                if (res.isSupported) {
                    return ((Integer) res.result).intValue();
                }
            }
            long time1 = cacheItem1.getTime();
            long time2 = cacheItem2.getTime();
            return time1 == time2 ? 0 : time1 < time2 ? -1 : 1;
        }
    };

    @Override
    public CacheItem selectOldest(List<CacheItem> arrayList) {
        byte[] vs = SwordSwitches.switches1;
        if (vs != null && (vs[1754] >> 4 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(arrayList, this, 14037);
            if (res.isSupported) {
                return (CacheItem) res.result;
            }
        }
        if (arrayList == null || arrayList.size() <= 0) {
            return null;
        }
        // Sorts the caller's list in place, so its order changes as a side effect. With times 300,
        // 100 and 200, the item with time 100 ends up at index 0 and is returned.
        Collections.sort(arrayList, this.timeComparator);
        return (CacheItem) arrayList.get(0);
    }

    @Override
    public boolean needDelete(List<CacheItem> arrayList) {
        byte[] vs = SwordSwitches.switches1;
        if (vs != null && (vs[1755] >> 2 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(arrayList, this, 14043);
            if (res.isSupported) {
                return ((Boolean) res.result).booleanValue();
            }
        }
        // The count check runs before any disk query. With a maximum of 50 and 51 items, the
        // method returns true at once.
        int maxCount = PlayerManager.getInstance().getMaxCacheCount();
        if (arrayList != null && arrayList.size() > maxCount) {
            return true;
        }
        if (FileUtils.getIsolatedStorageSize() > 0) {
            long availableSize = FileUtils.getAvailableSize();
            Logger2.info("needDelete", "needDelete isolatedStorageSize availableSize:" + availableSize);
            // isolated storage size is given in megabytes
            if (availableSize < FileUtils.getIsolatedStorageSize() * 1024L * 1024L) {
                return true;
            }
        } else {
            long playCacheSize = PlayerManager.getInstance().getPlayCacheSize();
            // The directory size is measured only when a positive limit is configured and there is
            // at least one cached item to remove.
            if (playCacheSize > 0 && arrayList != null && arrayList.size() > 0) {
                File cacheDir = new File(CacheDirPaths.getDirectory(7));
                try {
                    long cacheSize = FileUtils.getDirSize(cacheDir);
                    if (playCacheSize < cacheSize) {
                        Logger2.info("needDelete", "needDelete size:" + cacheSize + " playCacheSize:" + playCacheSize);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
