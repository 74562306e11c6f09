package cn.zenrevik.base.util;

import android.os.StatFs;
import android.text.TextUtils;

import cn.zenrevik.base.config.ConfigFacade;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** File helpers: existence, names, sizes, free space, deleting and reading. */
public final class FileUtils {

    /** Space a download or cache write needs at least. */
    private static final long MIN_FREE_SPACE = 50L * 1024 * 1024;

    private FileUtils() {
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean dirExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    /** Whether the file of a song (a full or a trial download) is there to be played. */
    public static boolean isTrialFile(String path) {
        return isFileExist(path) && new File(path).canRead() && new File(path).length() > 0;
    }

    /** Whether path names an existing local file (not a URL). */
    public static boolean isValidPath(String path) {
        return !TextUtils.isEmpty(path) && !path.contains("://") && new File(path).exists();
    }

    public static boolean makeDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The path with a trailing separator, so that prefix checks do not match sibling names. */
    public static String toValidPath(String path) {
        if (path == null) {
            return null;
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /** Whether path lies in the directory dir (given with its trailing separator). */
    public static boolean matchPath(String dir, String path) {
        return !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(path) && path.startsWith(dir);
    }

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The extension after the last '.' of the file name, or "". */
    public static String getExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static long getFileLength(String path) {
        return isFileExist(path) ? new File(path).length() : 0L;
    }

    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        return file.isDirectory() ? getDirSize(file) : file.length();
    }

    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getDirSize(f) : f.length();
            }
        }
        return size;
    }

    /** The size of the file name in dir, or of the whole dir when name is empty. */
    public static long getSize(File dir, String name) {
        return TextUtils.isEmpty(name) ? getDirSize(dir) : getFileSize(new File(dir, name));
    }

    public static List<File> listFiles(String path) {
        List<File> list = new ArrayList<>();
        File[] files = TextUtils.isEmpty(path) ? null : new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * The files in dir whose names match the regex and, when except is given, are not named so.
     */
    public static File[] findFiles(String dir, String regex, String except) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        final Pattern pattern = Pattern.compile(regex);
        return new File(dir).listFiles(f -> pattern.matcher(f.getName()).matches()
                && (except == null || !except.equals(f.getName())));
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    /** Deletes the file, or the directory with all it holds. */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Deletes the files in dir whose names end with suffix. */
    public static void deleteBySuffix(String dir, String suffix) {
        File[] files = TextUtils.isEmpty(dir) ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(suffix)) {
                f.delete();
            }
        }
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readString(String path) {
        if (!isFileExist(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFile(String path) {
        return readString(path);
    }

    /** Writes the text (UTF-8) to the file, making its directory; false when it can't. */
    public static boolean writeFile(String path, String text) {
        if (TextUtils.isEmpty(path) || text == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Free bytes where the app keeps its files. */
    public static long getAvailableSpace() {
        try {
            StatFs stat = new StatFs(CacheDirPaths.getDirectory(0));
            return stat.getAvailableBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static long getAvailableSize() {
        return getAvailableSpace();
    }

    public static boolean hasEnoughSpace() {
        return getAvailableSpace() >= MIN_FREE_SPACE;
    }

    /** The space (MB) the play cache must leave free, from the settings; 0 when none is set. */
    public static long getIsolatedStorageSize() {
        return ConfigFacade.getInt("appconfig", "key_isolated_storage_size", 0);
    }

    public static boolean fileExists(String path) {
        return isFileExist(path);
    }

    /** The directory part of path (without the trailing separator), or "". */
    public static String getParentPath(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash > 0 ? path.substring(0, slash) : "";
    }

    /** name with the characters that file systems refuse replaced by '_'; "" for null. */
    public static String toValidFileName(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "_");
    }

    /** Deletes a file found broken (a partial download). */
    public static boolean deleteCorruptFile(String path) {
        return deleteFile(path);
    }

    /** Deletes what the directory holds and keeps the directory. */
    public static void deleteFiles(String dir) {
        File[] files = TextUtils.isEmpty(dir) ? null : new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
    }

    /** The file at path, created with its directories when it is not there. */
    public static File getFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            return file;
        }
        return file;
    }
}
