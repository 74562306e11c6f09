package cn.zenrevik.base.cache;

import java.io.File;

/** Where the data cache (CacheManager) keeps its files. */
public final class CacheManager2 {

    private static volatile String cacheDir;

    private CacheManager2() {
    }

    public static void setCacheDir(String dir) {
        cacheDir = dir;
        if (dir != null) {
            new File(dir).mkdirs();
        }
    }

    /** Moves the cache to a new directory (the storage root changed); old entries stay behind. */
    public static void updateCacheDir(String dir) {
        setCacheDir(dir);
    }

    public static String getCacheDir() {
        return cacheDir;
    }
}
