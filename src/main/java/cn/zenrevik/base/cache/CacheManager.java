package cn.zenrevik.base.cache;

import android.text.TextUtils;

import cn.zenrevik.base.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * A cache of data kept in files, by category and key, each entry with the time it expires. An
 * entry's life is given as a time unit in seconds and a count of units. Expired entries are
 * still read (callers use them when the network is down) until they are removed.
 */
public final class CacheManager {

    private static final String TAG = "CacheManager";
    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private File dir(String category) {
        String root = CacheManager2.getCacheDir();
        if (TextUtils.isEmpty(root) || TextUtils.isEmpty(category)) {
            return null;
        }
        return new File(root, category);
    }

    /**
     * The entry's file: "<key hash>_<count, 4 digits>_<expiry ms>.tmp" in the category's
     * directory, holding the data as it is; null when there is none.
     */
    private File file(String category, String key) {
        File dir = dir(category);
        File[] files = dir == null || key == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        String prefix = key.hashCode() + "_";
        for (File f : files) {
            if (f.getName().startsWith(prefix) && f.getName().endsWith(".tmp")) {
                return f;
            }
        }
        return null;
    }

    private static long expiryOf(File f) {
        String name = f.getName();
        try {
            return Long.parseLong(name.substring(name.lastIndexOf('_') + 1, name.length() - ".tmp".length()));
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    // ---- writing

    /** Stores data under the key for count units of unitSeconds. */
    public synchronized boolean write(String category, int unitSeconds, int count, String key, byte[] data) {
        File dir = dir(category);
        if (dir == null || key == null || data == null) {
            return false;
        }
        dir.mkdirs();
        File old = file(category, key);
        if (old != null) {
            old.delete();
        }
        long expires = System.currentTimeMillis() + 1000L * unitSeconds * count;
        File f = new File(dir, key.hashCode() + "_" + String.format(Locale.ROOT, "%04d", Math.max(0, count) % 10000)
                + "_" + expires + ".tmp");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger2.error(TAG, "write " + category + ": " + e.getMessage());
            return false;
        }
    }

    public boolean put(String category, int unitSeconds, int count, String key, String value) {
        return write(category, unitSeconds, count, key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    /** As put, with the unit and the count given as text. */
    public boolean put(String category, String unitSeconds, String count, String key, String value) {
        return put(category, parse(unitSeconds), parse(count), key, value);
    }

    public boolean cache(String category, int unitSeconds, int count, String key, byte[] data) {
        return write(category, unitSeconds, count, key, data);
    }

    public boolean cache(String category, int unitSeconds, int count, String key, String value) {
        return put(category, unitSeconds, count, key, value);
    }

    public boolean cacheString(String category, int unitSeconds, int count, String key, String value) {
        return put(category, unitSeconds, count, key, value);
    }

    /** Stores value for the life the category gives. */
    public boolean save(CacheCategoryNames category, String key, String value) {
        return put(category.getCategoryName(), category.getCacheTime(), category.getCacheTimeUnit(), key, value);
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- reading

    /** The data kept under the key, expired or not; null when there is none. */
    public synchronized byte[] read(String category, String key) {
        File f = file(category, key);
        if (f == null || !f.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Logger2.error(TAG, "read " + category + ": " + e.getMessage());
            return null;
        }
    }

    public byte[] get(String category, String key) {
        return read(category, key);
    }

    public String getString(String category, String key) {
        byte[] data = read(category, key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public boolean contains(String category, String key) {
        File f = file(category, key);
        return f != null && f.isFile();
    }

    /** Whether the entry is missing or past its time. */
    public synchronized boolean isExpired(String category, String key) {
        File f = file(category, key);
        return f == null || expiryOf(f) < System.currentTimeMillis();
    }

    public boolean isOutOfTime(String category, String key) {
        return isExpired(category, key);
    }

    public boolean isOutFile(String category, String key) {
        return isExpired(category, key);
    }

    public boolean isCacheValid(String category, String key) {
        return !isExpired(category, key);
    }

    /** The file of the entry, or null when there is none. */
    public String getCachePath(String category, String key) {
        File f = file(category, key);
        return f != null && f.isFile() ? f.getAbsolutePath() : null;
    }

    // ---- removing

    public synchronized boolean remove(String category, String key) {
        File f = file(category, key);
        return f != null && f.delete();
    }

    public boolean delete(String category, String key) {
        return remove(category, key);
    }

    public synchronized void clearCache(String category) {
        File dir = dir(category);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
