/*
 * Keeps an in-memory list of the play cache's files, filled once by scanning the cache directory,
 * and trims it after each add. add puts a new item in place of any entry with the same path. Then,
 * while the CacheStrategy says the list is too big, it removes and deletes the file the strategy
 * picks. add is synchronized, and all callers share the list through the single instance.
 */
package cn.zenrevik.unkeep.mod.donwloadwhenplay;

import android.text.TextUtils;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.unkeep.mod.donwloadwhenplay.strategy.CacheCleanStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files the player keeps in the play cache directory. Each new file is added; while the
 * strategy says the cache is too big, the oldest file is deleted.
 */
public final class CacheManager {

    private static final String TAG = "PlayCacheManager";
    private static final CacheManager INSTANCE = new CacheManager();

    private final CacheStrategy strategy = new CacheCleanStrategy();
    private List<CacheItem> items;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The files already in the cache directory, oldest use first by their time. */
    private List<CacheItem> items() {
        // The directory is scanned on first use only; after that, files are known only through
        // add. Each scanned file's time is its last-modified time.
        if (items == null) {
            items = new ArrayList<>();
            File[] files = new File(CacheDirPaths.getDirectory(7)).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        CacheItem item = new CacheItem();
                        item.setFilePath(f.getAbsolutePath());
                        item.setFileName(f.getName());
                        item.setUpdateTime(f.lastModified());
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    public synchronized void add(CacheItem item) {
        if (item == null) {
            return;
        }
        // An item with only a file name is placed in the cache directory.
        if (TextUtils.isEmpty(item.getFilePath()) && !TextUtils.isEmpty(item.getFileName())) {
            item.setFilePath(new File(CacheDirPaths.getDirectory(7), item.getFileName()).getAbsolutePath());
        }
        // An item with no time gets the current time, so it counts as the newest.
        if (item.getTime() == 0) {
            item.setUpdateTime(System.currentTimeMillis());
        }
        List<CacheItem> list = items();
        // The loop walks backwards so that a removal doesn't shift the indexes still to visit. It
        // drops every earlier entry with the same path.
        for (int i = list.size() - 1; i >= 0; i--) {
            String path = list.get(i).getFilePath();
            if (path != null && path.equals(item.getFilePath())) {
                list.remove(i);
            }
        }
        list.add(item);
        while (!list.isEmpty() && strategy.needDelete(list)) {
            CacheItem oldest = strategy.selectOldest(list);
            // The loop stops when the strategy offers nothing or picks the file just added. This
            // means the new file is never deleted and the loop cannot spin on it.
            if (oldest == null || oldest == item) {
                break;
            }
            list.remove(oldest);
            // The entry leaves the list even when the file delete fails; only a successful delete
            // is logged.
            if (oldest.getFilePath() != null && new File(oldest.getFilePath()).delete()) {
                Logger2.info(TAG, "deleted " + oldest.getFilePath());
            }
        }
    }
}
