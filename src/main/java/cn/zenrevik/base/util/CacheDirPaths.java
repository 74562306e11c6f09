/*
 * Builds and creates the storage directories the app uses, keyed by an int type, from a storage
 * root, a root folder name and settings read through ConfigFacade. getDirectory calls
 * refreshRootPath on every call, so a root path saved in the config takes over from the default
 * folder name. The resulting rootPath, storageRoot and the cached SD-card path are static state
 * shared by all callers. Mount points for the external-card types are parsed from the system
 * vold.fstab file. Every method first checks a bit in SwordSwitches.switches1; when it is set and
 * SwordProxy reports the call as supported, the proxy's result replaces the method's own body.
 */
package cn.zenrevik.base.util;

import android.os.Environment;
import android.text.TextUtils;

import cn.zenrevik.application.App;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import app.ui.ModuleConfig;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class CacheDirPaths {
    private static final String TAG = "DirUtils";
    /**
     * Filled lazily by type 9: null means not yet looked up. Once looked up, it keeps what was
     * found, possibly "", for the life of the process.
     */
    private static String externalSdPath = null;
    /**
     * Set by refreshRootPath to the configured root path, or to the external storage root when
     * none is configured; read by the music-folder method further down.
     */
    public static String externalRootPath = null;
    /**
     * Default folder name used while no root path is configured; setRootName replaces it.
     */
    private static String rootDirName = "kw_sdk";
    /**
     * Folder appended to storageRoot by most types. An absolute value, starting with a separator,
     * is used on its own. refreshRootPath removes a trailing "/".
     */
    private static String rootPath = null;
    /**
     * Computed at class load with a trailing separator, e.g. "/storage/emulated/0/", or "/" if the
     * storage lookup fails. getDirectory sets it to "" once rootPath is absolute and never
     * restores it.
     */
    private static String storageRoot = getExternalStorageRoot() + File.separator;
    /**
     * Same value as storageRoot at class load, but final, so it is unaffected when getDirectory
     * clears storageRoot.
     */
    private static final String appFilesPath = getExternalStorageRoot() + File.separator;
    /**
     * Chosen once at class load: "" when a marker file exists in appFilesPath, otherwise "." so
     * that the video cache folder of type 20 is a hidden dot-folder.
     */
    private static final String mvPrefix = new File(appFilesPath + File.separator + "kuwo.zhp").exists() ? "" : ".";
    private static File voldFstabFile = new File(Environment.getRootDirectory().getAbsoluteFile() + File.separator + "etc" + File.separator + "vold.fstab");
    /**
     * Shared list of dev_mount lines, filled by loadMountPoints and read by type 9.
     */
    private static ArrayList<String> mountLines = new ArrayList();

    /**
     * Deletes files ending in .xlog from the directories of types 29 and 30. getDirectory creates
     * either directory if it is missing, so both exist afterwards.
     */
    public static void clearXlogFiles() {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data == null || (_sw_data[1239] >> 1 & 1) <= 0 || !SwordProxy.proxyOneArg(null, null, 9914).isSupported) {
            FileUtils.deleteBySuffix(getDirectory(29), ".xlog");
            FileUtils.deleteBySuffix(getDirectory(30), ".xlog");
        }
    }

    /**
     * Delegates to FileUtils.getSize for fileName inside the directory of the given type;
     * getDirectory creates that directory if it is missing.
     */
    public static long getFileSize(int type, String fileName) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[1240] >> 1 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(type), fileName}, null, 9922);
            if (_sw_result.isSupported) {
                return ((Long) _sw_result.result).longValue();
            }
        }
        return FileUtils.getSize(new File(getDirectory(type)), fileName);
    }

    /**
     * Returns the directory path for type, normally ending with a separator and created on disk if
     * missing; unknown types return "". Example with storage root "/storage/emulated/0/" and no
     * configured root: type 3 gives "/storage/emulated/0/kw_sdk/Cache/".
     */
    public static String getDirectory(int type) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[1221] >> 1 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(Integer.valueOf(type), null, 9770);
            if (_sw_result.isSupported) {
                return (String) _sw_result.result;
            }
        }
        // Picks up any root path stored in ConfigFacade before a path is built.
        refreshRootPath();
        // rootDirName is copied only while rootPath is still empty. After that, setRootName no
        // longer changes rootPath.
        if (TextUtils.isEmpty(rootPath)) {
            rootPath = rootDirName;
        }
        // An absolute root from the config replaces the storage prefix, e.g. "/data/custom" makes
        // type 3 "/data/custom/Cache/"; storageRoot then stays empty for all later calls.
        if (rootPath.startsWith(File.separator)) {
            storageRoot = "";
        }
        String path = "";
        switch (type) {
            case 0:
                // Type 0 is the storage root itself, or the absolute rootPath when storageRoot has
                // been cleared.
                if (TextUtils.isEmpty(storageRoot)) {
                    path = rootPath;
                    break;
                }
                path = storageRoot;
                break;
            case 1:
                path = storageRoot + rootPath;
                break;
            case 2:
                path = storageRoot + rootPath + "/Song";
                // A non-empty save_path in the download config overrides the default Song folder;
                // type 16 always gives the default.
                String downloadPath = ConfigFacade.getString("download", "save_path", null);
                if (!TextUtils.isEmpty(downloadPath)) {
                    path = downloadPath;
                    break;
                }
                break;
            case 3:
                path = storageRoot + rootPath + "/Cache";
                break;
            case 4:
                path = storageRoot + rootPath + "/Lyrics";
                break;
            case 5:
                path = ModuleConfig.getContext().getApplicationContext().getDatabasePath("playlist").getPath();
                break;
            case 6:
                path = storageRoot + rootPath + "/codecs";
                break;
            case 7:
                path = storageRoot + rootPath + "/playcache";
                break;
            case 8:
                path = storageRoot + rootPath + "/crash";
                break;
            case 9:
                // Computed only once: the "" set here makes later calls return the cached value
                // even when this lookup fails.
                if (externalSdPath == null) {
                    externalSdPath = "";
                    try {
                        loadMountPoints();
                        // Takes the second dev_mount line, splits it on tabs and uses its third
                        // field; e.g. "dev_mount\tsdcard\t/mnt/ext\t..." gives "/mnt/ext". With
                        // fewer than two lines or three fields, "" is kept.
                        if (mountLines.size() > 1) {
                            String[] arr = mountLines.get(1).split("\t");
                            if (arr.length > 2) {
                                externalSdPath = arr[2];
                            }
                        }
                    } catch (IOException e) {
                        Logger2.e(TAG, "m:getDirectory EXTERNAL_SD_PATH ", e);
                        return "";
                    }
                }
                // Returned directly, so unlike the other types it gets no trailing separator and
                // no mkdirs.
                return externalSdPath;
            case 10:
                path = storageRoot + rootPath + "/setting";
                break;
            case 11:
                path = storageRoot + rootPath + "/log";
                break;
            case 12:
                path = storageRoot + rootPath + "/offlinelog";
                break;
            case 13:
                path = storageRoot + rootPath + "/skin";
                break;
            case 14:
                path = storageRoot + rootPath + "/temp";
                break;
            case 15:
                path = storageRoot + rootPath + "/libs";
                break;
            case 16:
                path = storageRoot + rootPath + "/Song";
                break;
            case 17:
                path = storageRoot + rootPath + "/picture";
                break;
            case 18:
                path = storageRoot + rootPath + "/welcome";
                break;
            case 19:
                try {
                    ArrayList<String> fs = readMountLines();
                    // Needs at least two dev_mount lines; with one or none, path stays "" and ""
                    // is returned.
                    if (fs != null && fs.size() > 1) {
                        fs.trimToSize();
                        Iterator iterator = fs.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            } else {
                                String line = (String) iterator.next();
                                // Splits on a single space or tab, so runs of spaces produce empty
                                // items. E.g. "dev_mount sdcard /mnt/sdcard auto" gives items[1]
                                // "sdcard" and path "/mnt/sdcard/".
                                String[] items = line.split(" |\t");
                                if (items.length > 2 && "sdcard".equals(items[1].toLowerCase())) {
                                    String sdcardPath = items[2] + File.separator;
                                    // A card path equal to appFilesPath (ignoring case) is not
                                    // taken, which leaves "". The search still stops at the first
                                    // sdcard line.
                                    if (!sdcardPath.toLowerCase().equals(appFilesPath.toLowerCase())) {
                                        path = sdcardPath;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    Logger2.e(TAG, " m:getDirectory EXT_ROOT", e);
                    return "";
                }
                break;
            case 20:
                // mvPrefix decides between a visible and a hidden folder, e.g. ".mvcache" when the
                // marker file was absent at class load.
                path = storageRoot + rootPath + File.separator + mvPrefix + "mvcache";
                break;
            case 21:
                path = storageRoot + rootPath + "/mvDownload";
                break;
            case 22:
                path = storageRoot + rootPath + "/superSoundV3";
                break;
            case 23:
                path = storageRoot + rootPath + "/superSoundCache";
                break;
            case 24:
                path = storageRoot + rootPath + "/.adcache/res";
                break;
            case 25:
                path = storageRoot + rootPath + "/.adcache/log";
                break;
            case 26:
                path = storageRoot + rootPath + "/soundscene";
                break;
            case 27:
                path = storageRoot + rootPath + "/tencentcache";
                break;
            case 28:
                path = storageRoot + rootPath + "/tmachine";
                break;
            case 29:
                // Type 29 lives under the app-specific files directory, not under storageRoot and
                // rootPath.
                path = getAppFilesPath() + "/xlog";
                break;
            case 30:
                // The music folder path already ends with a separator, so none is added before
                // "xlog".
                path = getKuwoMusicDir() + "xlog";
                break;
            case 31:
                path = storageRoot + rootPath + "/.hotfix";
                break;
            case 32:
                path = storageRoot + rootPath + "/config";
                break;
            case 33:
                path = storageRoot + rootPath + "/fireeye";
                break;
            case 34:
                path = storageRoot + rootPath + "/slAudio";
                break;
            case 35:
                path = storageRoot + rootPath + "/update";
                break;
        }
        // Adds the separator so callers can append file names directly; "" stays "", so an unknown
        // type returns an empty string.
        if (!(TextUtils.isEmpty(path) || path.endsWith(File.separator))) {
            path = path + File.separator;
        }
        File f = new File(path);
        // The result of mkdirs is not checked; the path is returned whether or not the directory
        // could be created.
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }

    /**
     * Returns the absolute path of the external files directory. It falls back to the internal
     * cache directory when getExternalFilesDir returns null, and returns "" on any exception.
     */
    private static String getAppFilesPath() {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[1233] >> 2 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(null, null, 9867);
            if (_sw_result.isSupported) {
                return (String) _sw_result.result;
            }
        }
        try {
            File file = App.getContext().getExternalFilesDir(null);
            if (file == null) {
                file = App.getContext().getCacheDir();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger2.e(TAG, "m:getExternalFilesDir", e);
            return "";
        }
    }

    /**
     * Empties the directory of dirType through clearChildren; getDirectory creates the directory
     * first if it is missing.
     */
    public static boolean clearDirectory(int dirType) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[1237] >> 4 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(Integer.valueOf(dirType), null, 9901);
            if (_sw_result.isSupported) {
                return ((Boolean) _sw_result.result).booleanValue();
            }
        }
        return clearChildren(new File(getDirectory(dirType)));
    }

    /**
     * Deletes each direct child of root and returns true when there was at least one child.
     * Individual delete results are ignored, and File.delete does not remove non-empty
     * subdirectories.
     */
    public static boolean clearChildren(File root) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[1237] >> 7 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(root, null, 9904);
            if (_sw_result.isSupported) {
                return ((Boolean) _sw_result.result).booleanValue();
            }
        }
        // null, a regular file or a missing path returns false without deleting anything.
        if (root == null || root.isFile() || !root.exists()) {
            return false;
        }
        File[] cs = root.listFiles();
        // listFiles returns null on an I/O error; both that and an empty directory count as
        // nothing cleared.
        if (cs == null || cs.length == 0) {
            return false;
        }
        for (File f : cs) {
            f.delete();
        }
        return true;
    }

    /**
     * Absolute path of the primary external storage from Environment, or "" when the lookup
     * throws.
     */
    public static String getExternalStorageRoot() {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[1220] >> 6 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(null, null, 9767);
            if (_sw_result.isSupported) {
                return (String) _sw_result.result;
            }
        }
        try {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Exception e) {
            Logger2.e(TAG, " m:getDirectory getExternalStorageDirectory", e);
            return "";
        }
    }

    /**
     * Builds the music folder path with a trailing separator. It goes under externalRootPath when
     * refreshRootPath has set it, otherwise under appFilesPath, which already ends with a
     * separator.
     */
    public static String getKuwoMusicDir() {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[1220] >> 2 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(null, null, 9763);
            if (_sw_result.isSupported) {
                return (String) _sw_result.result;
            }
        }
        String rootDir;
        if (!TextUtils.isEmpty(externalRootPath)) {
            rootDir = externalRootPath + File.separator + "KuwoMusic" + File.separator;
        } else {
            rootDir = appFilesPath + "KuwoMusic" + File.separator;
        }
        return rootDir;
    }

    /**
     * Replaces dots in name with underscores, e.g. "a.b" becomes "a_b"; null or empty keeps the
     * current name. The new name reaches rootPath only if no root path is configured and no
     * getDirectory call has filled rootPath yet.
     */
    public static void setRootName(String name) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data == null || (_sw_data[1215] >> 6 & 1) <= 0 || !SwordProxy.proxyOneArg(name, null, 9727).isSupported) {
            if (!TextUtils.isEmpty(name)) {
                rootDirName = name.replace(".", "_");
            }
            refreshRootPath();
        }
    }

    /**
     * Refills the shared mountLines with lines starting with dev_mount; leading spaces are not
     * trimmed here. The caller handles IOException, e.g. when vold.fstab does not exist.
     */
    private static void loadMountPoints() throws IOException {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data == null || (_sw_data[1218] >> 7 & 1) <= 0 || !SwordProxy.proxyOneArg(null, null, 9752).isSupported) {
            mountLines.clear();
            BufferedReader bufferedReader = new BufferedReader(new FileReader(voldFstabFile));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    bufferedReader.close();
                    mountLines.trimToSize();
                    return;
                } else if (line.startsWith("dev_mount")) {
                    mountLines.add(line);
                }
            }
        }
    }

    /**
     * Returns a new list of trimmed lines that start with dev_mount; the reader is closed in
     * finally whether reading succeeds or fails.
     */
    private static ArrayList<String> readMountLines() throws IOException {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[1235] >> 2 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(null, null, 9883);
            if (_sw_result.isSupported) {
                return (ArrayList) _sw_result.result;
            }
        }
        BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(Environment.getRootDirectory().getAbsoluteFile() + File.separator + "etc" + File.separator + "vold.fstab")));
        ArrayList<String> paths = new ArrayList();
        try {
            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                if (line.trim().startsWith("dev_mount")) {
                    paths.add(line.trim());
                }
            }
            return paths;
        } finally {
            bufferedReader.close();
        }
    }

    /**
     * Reads the configured root path. When it is set, rootPath and externalRootPath both take it.
     * When it is empty, rootPath keeps its old value and externalRootPath falls back to the
     * storage root.
     */
    public static void refreshRootPath() {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data == null || (_sw_data[1217] >> 2 & 1) <= 0 || !SwordProxy.proxyOneArg(null, null, 9739).isSupported) {
            String path = ConfigFacade.getString("", "KEY_KUWO_ROOT_PATH", null);
            if (TextUtils.isEmpty(path)) {
                externalRootPath = getExternalStorageRoot();
            } else {
                rootPath = path;
                externalRootPath = path;
            }
            // Strips one trailing "/", e.g. "/data/custom/" becomes "/data/custom", so joins such
            // as rootPath + "/Cache" do not double the separator.
            if (!TextUtils.isEmpty(rootPath) && rootPath.endsWith("/")) {
                rootPath = rootPath.substring(0, rootPath.length() - 1);
            }
        }
    }
}
