package cn.zenrevik.kwmusiccar.util;

import android.text.TextUtils;

/**
 * The pages' view of the app's storage folders (cn.zenrevik.base.util.CacheDirPaths).
 */
public class CacheDirPaths {

    /** Reads the storage root again (a USB stick or SD card may have come or gone). */
    public static void init() {
        cn.zenrevik.base.util.CacheDirPaths.refreshRootPath();
    }

    /** No storage to download to. */
    public static boolean isCacheDirUnavailable() {
        return TextUtils.isEmpty(cn.zenrevik.base.util.CacheDirPaths.getExternalStorageRoot());
    }
}
