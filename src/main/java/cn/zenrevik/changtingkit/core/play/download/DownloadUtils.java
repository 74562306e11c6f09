package cn.zenrevik.changtingkit.core.play.download;

import android.text.TextUtils;

import java.io.File;

/** Checks of chapter file paths. */
public final class DownloadUtils {
    private DownloadUtils() {
    }

    /** A path that is empty or whose folder cannot be made. */
    public static boolean isInvalidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File dir = new File(path).getParentFile();
        return dir == null || !(dir.isDirectory() || dir.mkdirs());
    }

    /** Whether a file holds the whole chapter (size known: exactly that size; else not empty). */
    public static boolean isFileComplete(String path, long size) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File f = new File(path);
        return f.isFile() && (size > 0 ? f.length() == size : f.length() > 0);
    }
}
