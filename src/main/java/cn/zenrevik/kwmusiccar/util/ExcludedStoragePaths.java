/*
 * Builds a process-wide list of storage paths to leave out: /mnt/shell, folder names under the
 * external home directory, fixed system roots and several CacheDirPaths directories.
 * getExcludedPaths adds each entry through addPath, which drops one trailing slash, and returns
 * the shared static list once it holds anything. A SwordSwitches bit check at the top of each
 * method lets SwordProxy handle the call instead when it reports support.
 */
package cn.zenrevik.kwmusiccar.util;

import android.text.TextUtils;

import cn.zenrevik.base.util.CacheDirPaths;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of storage paths to leave out. It is filled on the first call that finds an
 * external home and the same instance is returned after that.
 */
public class ExcludedStoragePaths {
    /**
     * Shared static list that getExcludedPaths builds and returns; it is never reassigned, so
     * every caller receives this same instance.
     */
    private static List<String> paths = new ArrayList<>();


    /**
     * Removes at most one trailing slash, so "Tencent/" is stored as "Tencent" but "a//" keeps
     * "a/". Paths are not checked for duplicates: a value added twice appears twice in the list.
     */
    private static void addPath(String path) {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[679] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(path,
                null, 5433).isSupported) {
            return;
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        ExcludedStoragePaths.paths.add(path);
    }

    /**
     * Returns the shared mutable list itself once built. A change made by one caller is seen by every later
     * caller.
     */
    public static List<String> getExcludedPaths() {

        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[680] >> 0 & 1) > 0) {
            SwordProxyResult
                    swordProxyResult = SwordProxy.proxyOneArg(null, null, 5441);
            if (swordProxyResult.isSupported) {
                return (List<String>) swordProxyResult.result;
            }
        }
        // Any non-empty list is returned as is, so the entries below are added once; a caller that
        // empties the returned list makes the next call rebuild it.
        if (ExcludedStoragePaths.paths != null && ExcludedStoragePaths.paths.size() > 0) {
            return ExcludedStoragePaths.paths;
        }
        ExcludedStoragePaths.paths.clear();
        ExcludedStoragePaths.addPath("/mnt/shell");

        // Names are appended to extHome with no separator, so "/sdcard/" gives "/sdcard/DCIM";
        // whether the paths are well formed depends on extHome ending in a separator.
        String extHome = CacheDirPaths.getDirectory(0);
        // With no external home the returned list holds only "/mnt/shell". The shared list is left
        // empty, so a later call builds it again with the paths below.
        if (TextUtils.isEmpty(extHome)) {
            List<String> partial = new ArrayList<>(ExcludedStoragePaths.paths);
            ExcludedStoragePaths.paths.clear();
            return partial;
        }
        ExcludedStoragePaths.addPath(extHome + "DCIM");
        ExcludedStoragePaths.addPath(extHome + "LOST.DIR");
        ExcludedStoragePaths.addPath(extHome + "mediaringtone");
        ExcludedStoragePaths.addPath(extHome + "91PandaReader");
        ExcludedStoragePaths.addPath(extHome + "CamScanner");
        ExcludedStoragePaths.addPath(extHome + "NengApps");
        ExcludedStoragePaths.addPath(extHome + "RMS");
        ExcludedStoragePaths.addPath(extHome + "YYFarm");
        ExcludedStoragePaths.addPath(extHome + "bugtogo");
        ExcludedStoragePaths.addPath(extHome + "byread");
        ExcludedStoragePaths.addPath(extHome + "cardiotrainer");
        ExcludedStoragePaths.addPath(extHome + "gameloft");
        ExcludedStoragePaths.addPath(extHome + "goweatherlog");
        ExcludedStoragePaths.addPath(extHome + "tencehnt");
        ExcludedStoragePaths.addPath(extHome + "tigermap");
        ExcludedStoragePaths.addPath(extHome + "viva2");
        ExcludedStoragePaths.addPath(extHome + "droidhen");
        ExcludedStoragePaths.addPath(extHome + "iReader");
        ExcludedStoragePaths.addPath(extHome + "openfeint");
        ExcludedStoragePaths.addPath(extHome + "Tencent/");
        ExcludedStoragePaths.addPath(extHome + "netease/vopen");
        ExcludedStoragePaths.addPath(extHome + "Mstore/TempImage");
        ExcludedStoragePaths.addPath(extHome + "DUOMIcache");
        ExcludedStoragePaths.addPath(extHome + "Mstore/TempImage");
        ExcludedStoragePaths.addPath(extHome + "Recorder");
        ExcludedStoragePaths.addPath(extHome + "Ringtones");
        ExcludedStoragePaths.addPath(extHome + "MIUI/ringtone");
        ExcludedStoragePaths.addPath(extHome + "iflytek");

        // Absolute system roots are added only on the path where an external home exists.
        ExcludedStoragePaths.addPath("/storage_int");
        ExcludedStoragePaths.addPath("/cache");
        ExcludedStoragePaths.addPath("/config");
        ExcludedStoragePaths.addPath("/data");
        ExcludedStoragePaths.addPath("/dev");
        ExcludedStoragePaths.addPath("/etc");
        ExcludedStoragePaths.addPath("/init");
        ExcludedStoragePaths.addPath("/proc");
        ExcludedStoragePaths.addPath("/sys");
        ExcludedStoragePaths.addPath("/system");
        ExcludedStoragePaths.addPath("/tmp");
        ExcludedStoragePaths.addPath("/root");
        ExcludedStoragePaths.addPath("/sbin");
        // App directories from CacheDirPaths also go through addPath, so any trailing slash they
        // carry is dropped.
        ExcludedStoragePaths.addPath(CacheDirPaths.getDirectory(7));
        ExcludedStoragePaths.addPath(CacheDirPaths.getDirectory(3));
        ExcludedStoragePaths.addPath(CacheDirPaths.getDirectory(16));
        ExcludedStoragePaths.addPath(CacheDirPaths.getDirectory(4));
        ExcludedStoragePaths.addPath(CacheDirPaths.getDirectory(6));
        ExcludedStoragePaths.addPath(CacheDirPaths.getDirectory(8));
        ExcludedStoragePaths.addPath(CacheDirPaths.getDirectory(14));
        ExcludedStoragePaths.addPath(CacheDirPaths.getDirectory(11));
        ExcludedStoragePaths.addPath(CacheDirPaths.getDirectory(13));
        ExcludedStoragePaths.addPath(CacheDirPaths.getDirectory(5));

        // The shared list is returned and kept here, so later calls skip the build.
        return ExcludedStoragePaths.paths;
    }
}
