/*
 * Tracks whether external storage is mounted and lists the directories where storage devices may
 * be found. checkAvailable refreshes sdCardAvailable from Environment state on each
 * isSdCardAvailable call, and on every mount or unmount broadcast once the receiver is registered;
 * the first isSdCardAvailable call registers it. getSdCardDirs builds its list from StorageManager
 * volume paths, read by reflection in getStorageVolumes, or else from the children of /storage or
 * /mnt. It then adds fixed extra mount paths that exist and caches the list while volumesLoaded
 * stays true. Each method first lets SwordProxy take over when its SwordSwitches bit is set and
 * the result is supported.
 */
package cn.zenrevik.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import loader.LibraryLoader;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import cn.zenrevik.application.App;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import player.callback.PlayerListener;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SdCardUtils {

    /**
     * Last result of checkAvailable; volatile so that writes from the mount receiver are seen by
     * other threads, and it keeps its previous value when a check throws.
     */
    private static volatile boolean sdCardAvailable;
    /**
     * True after a MEDIA_MOUNTED broadcast and false after any other action received.
     */
    private static volatile boolean mediaMounted;
    private final static String storagePath = "/storage";
    private final static String mntPath = "/mnt";
    /**
     * Set as soon as registration starts, so isSdCardAvailable registers the receiver only once;
     * nothing resets it.
     */
    private static boolean receiverRegistered = false;
    // 为 true 时才使用缓存的外存目录列表
    public static boolean volumesLoaded = false;
    /**
     * Cached directory list, null until the first getSdCardDirs call.
     */
    private static List<File> sdCardDirs = null;

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    /**
     * 检查外存是否可用。
     */
    private static boolean checkAvailable() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1263] >> 5 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(null, null, 10110);
            if (res.isSupported) {
                return (Boolean) res.result;
            }
        }
        // Only MEDIA_MOUNTED counts, which means readable and writable; a read-only mount counts
        // as unavailable.
        try {
            sdCardAvailable = Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState());
        } catch (Exception e) {
            Logger2.d("SDCardUtils", "checkAvailable exception " + e.getMessage());
        }
        return sdCardAvailable;
    }

    /**
     * 判断指定挂载点是否可用
     */
    public static boolean isVolumeMounted(Context context, String mountPoint) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1267] >> 7 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{context, mountPoint}, null, 10144);
            if (res.isSupported) {
                return (Boolean) res.result;
            }
        }
        // getVolumeState is a hidden StorageManager method reached by reflection; any failure to
        // find or invoke it yields false.
        if (mountPoint == null) {
            return false;
        }
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method method = sm.getClass().getMethod("getVolumeState", String.class);
            String state = (String) method.invoke(sm, mountPoint);
            return Environment.MEDIA_MOUNTED.equals(state);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static List<StorageVolume> getStorageVolumes(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1265] >> 1 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(context, null, 10122);
            if (res.isSupported) {
                return (List<StorageVolume>) res.result;
            }
        }
        List<StorageVolume> volumes = new LinkedList<>();
        String[] volumePaths = null;
        // getVolumePaths is also hidden and read by reflection; if the lookup fails, volumePaths
        // stays null and an empty list is returned.
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method method = sm.getClass().getMethod("getVolumePaths");
            volumePaths = (String[]) method.invoke(sm);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (volumePaths != null && volumePaths.length > 0) {
            for (int i = 0; i < volumePaths.length; i++) {
                String path = volumePaths[i];
                StorageVolume volume = new StorageVolume();
                // The name is the last path segment, e.g. /storage/sdcard1 gives sdcard1; mount
                // state is queried separately for each path.
                String name = path.substring(path.lastIndexOf("/") + 1);
                volume.setName(name);
                volume.setPath(path);
                volume.setMounted(isVolumeMounted(context, path));
                volumes.add(volume);
            }
        }
        return volumes;
    }

    /**
     * 获取外存根目录，该根目录主要用来寻找预装文件。
     *
     * @return 如果/storage存在，返回/storage，如果不存在，返回/mnt
     */
    public static File getStorageRoot() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1269] >> 3 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(null, null, 10156);
            if (res.isSupported) {
                return (File) res.result;
            }
        }
        File storage = new File(storagePath);
        if (!storage.exists()) {
            storage = new File(mntPath);
        }
        return storage;
    }

    /**
     * 获取所有外存目录，另外加入已存在的U盘等挂载目录。
     *
     * @return 外存目录列表
     */
    public static List<File> getSdCardDirs() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1270] >> 2 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(null, null, 10163);
            if (res.isSupported) {
                return (List<File>) res.result;
            }
        }
        // The cache is used only when the list exists and volumesLoaded is still true.
        if (sdCardDirs != null && volumesLoaded) {
            return sdCardDirs;
        }
        // Marked loaded before the list is built, so the flag is already true while the code below
        // fills the list in.
        volumesLoaded = true;
        File f = getStorageRoot();

        // On API 14 and later the StorageManager paths are used; if none come back, or on older
        // versions, each entry directly under the storage root is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            final Context context = App.getContext();
            List<StorageVolume> volumes = getStorageVolumes(context);
            if (volumes == null || volumes.size() < 1) {
                sdCardDirs = FileUtils.listFiles(f.getAbsolutePath());
            } else {
                sdCardDirs = new ArrayList<>();
                for (StorageVolume volume : volumes) {
                    // Every reported volume path is included, whether or not it is mounted.
                    File dir = new File(volume.getPath());
                    sdCardDirs.add(dir);
                }
            }
        } else {
            sdCardDirs = FileUtils.listFiles(f.getAbsolutePath());
        }

        ArrayList<File> asuSpaceList = new ArrayList<>();
        asuSpaceList.add(new File("/mnt/media_rw/udisk"));
        asuSpaceList.add(new File("/mnt/udisk"));
        asuSpaceList.add(new File("/mnt/udisk2"));
        asuSpaceList.add(new File("/storage/emulated/sdcard"));

        // Extra paths are added only if they exist and are not already present; File equality
        // compares path strings, so /mnt/udisk is skipped when the volume list already holds
        // exactly that path.
        for (File f2 : asuSpaceList) {
            if (f2.exists() && !sdCardDirs.contains(f2)) {
                sdCardDirs.add(f2);
            }
        }

        return sdCardDirs;
    }

    /**
     * 注册监听存储设备加载。
     */
    public static void registerMountReceiver() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1263] >> 1 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(null, null, 10106);
            if (res.isSupported) {
                return;
            }
        }
        // The flag is set before the receiver is registered, and the immediate checkAvailable
        // gives a fresh state without waiting for a broadcast.
        receiverRegistered = true;
        checkAvailable();
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media broadcasts carry a file: data URI, so without this scheme the filter would match
        // none of them.
        intentFilter.addDataScheme("file");
        BroadcastReceiver reciver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                byte[] receiverSwitches = SwordSwitches.switches1;
                if (receiverSwitches != null && (receiverSwitches[1256] >> 4 & 1) > 0) {
                    SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{context, intent}, this, 10053);
                    if (res.isSupported) {
                        return;
                    }
                }
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    // Any action other than mount, which with this filter means unmount, sets
                    // mediaMounted to false.
                    mediaMounted = Intent.ACTION_MEDIA_MOUNTED.equals(action);
                    MessageBus.getInstance().removeListener(MessageTypes.typeF,
                            new MessageBus.TypedSubscriber<PlayerListener>() {

                                @Override
                                public void call() {
                                    byte[] callSwitches = SwordSwitches.switches1;
                                    if (callSwitches != null && (callSwitches[1255] >> 3 & 1) > 0) {
                                        SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 10044);
                                        if (res.isSupported) {
                                            return;
                                        }
                                    }
                                    ob.onSdCardMountChanged(mediaMounted);
                                }
                            });

                    // Re-reads the Environment state so that isSdCardAvailable reflects the
                    // broadcast just received.
                    if (Intent.ACTION_MEDIA_MOUNTED.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                        checkAvailable();
                    }
                }
            }
        };
        App.getContext().registerReceiver(reciver, intentFilter);
    }

    /**
     * 判断是否挂载了SD卡。
     */
    public static boolean isSdCardAvailable() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1264] >> 1 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(null, null, 10114);
            if (res.isSupported) {
                return (Boolean) res.result;
            }
        }
        // The first call registers the receiver, which runs checkAvailable itself; later calls
        // re-check directly, so the state is fresh on every call.
        if (!receiverRegistered) {
            registerMountReceiver();
        } else {
            checkAvailable();
        }

        Logger3.log("ma501", "sdcard state: avaliable==" + sdCardAvailable);
        return sdCardAvailable;
    }
}
