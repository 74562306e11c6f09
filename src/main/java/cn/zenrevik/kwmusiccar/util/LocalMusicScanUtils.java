package cn.zenrevik.kwmusiccar.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.SparseArray;

import player.callback.HideListener;
import player.callback.PlaylistLoadListener;
import player.callback.QueueListener;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.SdCardUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.mod.playcontrol.PlayControl;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.unkeep.base.bean.MusicListMem;

import app.download2.DownloadTask;
import observer.MusicListListener;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import player.PlayerManager;
import scan.MusicLoader;
import app.support.SlotConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LocalMusicScanUtils {

    private static final String logTag = "LocalMusicScanUtils";

    private static final String usbAttachedAction = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
    private static final String usbDetachedAction = "android.hardware.usb.action.USB_DEVICE_DETACHED";

    // 下载目录显示的名称
    private static final String downloadDirName = "示例下载目录";

    private final Lock lock = new ReentrantLock();

    private final ArrayList<MusicListMem> artistLists = new ArrayList<>();
    /**
     * Groups are keyed by the hashCode of the artist name, or of "" when the artist is empty, not
     * by the name itself.
     */
    private final SparseArray<MusicListMem> artistMap = new SparseArray<>(500);
    private ArrayList<MusicListMem> diskLists = new ArrayList<>();
    private SparseArray<MusicListMem> pathMap = new SparseArray<>(500);
    private ArrayList<MusicListMem> pathLists = new ArrayList<>();

    private volatile boolean scanning;
    /**
     * Readers only see these fields. During an update they point at a copy taken before the worker
     * starts, and a MessageBus callback points them back at the live lists when the worker is
     * done.
     */
    private volatile ArrayList<MusicListMem> artistListsSnapshot = artistLists;
    private volatile ArrayList<MusicListMem> pathListsSnapshot = pathLists;

    private volatile boolean filtering;

    private final MediaReceiver mediaReceiver = new MediaReceiver();

    private volatile boolean scanned = false;

    private MusicListListener listChangeListener = new MusicListListener() {
        @Override
        public void onTitleChanged(String name) {
            super.onTitleChanged(name);
        }

        @Override
        public void onListsLoaded(String name, List<Music> deleteMusic, List<Music> insertMusic) {
            // Only changes to the three local lists trigger regrouping. Changes to any other list
            // are ignored.
            if (ListType.LIST_LOCAL_ALL.getKey().equals(name) || ListType.LIST_LOCAL_ARTIST.getKey().equals(name) || ListType.LIST_LOCAL_DISK.getKey().equals(name)) {
                incrementalUpdate(deleteMusic, insertMusic);
            }
        }
    };

    private QueueListener musicEventListener = new QueueListener() {
        @Override
        public void onMusicChanged(Music music, int error, String listId) {
            // Only these two error codes open another screen. All others are ignored.
            if (error == -7) {
                JumpUtils.checkAlbumPay(music, false);

            } else if (error == 109) {
                JumpUtils.checkBookPay(music);
            }
        }

        @Override
        public void onQueueChanged(DownloadTask task) {

        }

        @Override
        public void onIndexChanged(int index) {

        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onQueueReplaced(DownloadTask task) {

        }
    };

    /**
     * The instance is created when getInstance first loads the holder class, and the JVM runs that
     * initialization once.
     */
    private static class SingletonHolder {
        private static final LocalMusicScanUtils instance = new LocalMusicScanUtils();
    }

    public static LocalMusicScanUtils getInstance() {
        return SingletonHolder.instance;
    }

    private LocalMusicScanUtils() {
    }

    /**
     * 全量更新
     */
    public void fullUpdate() {
        MusicList musicList = PlayerManager.getListMgr().getListByName(ListType.LIST_LOCAL_ALL.getName());
        if (musicList == null) {
            Logger3.info(logTag, "全量更新 musicList = null");
            return;
        }

        Logger3.info(logTag, "全量更新 size: " + musicList.size());
        // 更新期间对外暴露一份副本
        artistListsSnapshot = safeClone(artistLists);
        pathListsSnapshot = safeClone(pathLists);

        KwThreadPool.runBackground(new Runnable() {
            @Override
            public void run() {
                lock.lock();

                // This is set before the rebuild finishes, so an incrementalUpdate arriving
                // meanwhile takes the incremental path and waits on the lock instead of starting
                // another full rebuild.
                scanned = true;

                // Maps and lists are cleared together because each map entry indexes a group that
                // sits in the matching list.
                artistLists.clear();
                artistMap.clear();
                pathLists.clear();
                pathMap.clear();

                List<Music> musics = musicList.getMusicList();
                if (musics != null) {
                    for (Music music : musics) {
                        addToArtist(music);
                        addToPath(music);
                    }
                }

                lock.unlock();
                // 更新完成后重新暴露原列表
                MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        artistListsSnapshot = artistLists;
                        pathListsSnapshot = pathLists;
                    }
                });

            }
        });
    }

    /**
     * 增量更新
     */
    public void incrementalUpdate(List<Music> removed, List<Music> added) {
        // Before the first full rebuild, the removed and added arguments are not used. The rebuild
        // reads the whole local list instead.
        if (!scanned) {
            fullUpdate();
            return;
        }

        MusicList musicList = PlayerManager.getListMgr().getListByName(ListType.LIST_LOCAL_ALL.getName());
        // Only both deltas being null stops here. Non-empty checks happen on the worker, so two
        // empty lists still swap snapshots but send no notification.
        if (musicList == null || (removed == null && added == null)) {
            Logger3.info(logTag, "增量更新 musicList = null");
            return;
        }

        // 更新期间对外暴露一份副本
        artistListsSnapshot = safeClone(artistLists);
        pathListsSnapshot = safeClone(pathLists);
        KwThreadPool.runBackground(new Runnable() {
            @Override
            public void run() {
                boolean notifyNeeded = false;

                lock.lock();
                if (removed != null && !removed.isEmpty()) {
                    Logger3.info(logTag, "增量更新 deleteMusic: " + removed.size());
                    for (Music music : removed) {
                        removeFromArtist(music);
                        removeFromPath(music);
                    }
                    notifyNeeded = true;
                }
                if (added != null && !added.isEmpty()) {
                    Logger3.info(logTag, "增量更新 insertMusic: " + added.size());
                    for (Music music : added) {
                        addToArtist(music);
                        addToPath(music);
                    }
                    notifyNeeded = true;
                }
                lock.unlock();
                // Copied into a final local so the anonymous callback can read it.
                boolean finalNotifyNeeded = notifyNeeded;
                MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        artistListsSnapshot = artistLists;
                        pathListsSnapshot = pathLists;
                        if (finalNotifyNeeded) {
                            notifyListChanged();
                        }
                    }
                });
            }
        });
    }

    private void notifyListChanged() {
        MessageBus.getInstance().notifyObservers(SlotConstants.TWELFTH_SLOT, new MessageBus.TypedSubscriber<HideListener>() {
            @Override
            public void call() {
                ob.onHide();
            }
        });
    }

    /**
     * If cloning throws, the live list itself is returned, so the snapshot then aliases it.
     */
    private ArrayList<MusicListMem> safeClone(ArrayList<MusicListMem> list) {
        lock.lock();
        try {
            return (ArrayList<MusicListMem>) list.clone();
        } catch (Throwable t) {
            Logger2.e(logTag, "safeClone:" + t.getMessage(), t);
        } finally {
            lock.unlock();
        }
        return list;
    }

    private void addToArtist(Music music) {
        if (music == null) {
            return;
        }

        // Songs without an artist are grouped under the name "". A song already in its group is
        // not added twice.
        String artistName = StringUtils.isNotEmpty(music.artist) ? music.artist : "";
        MusicListMem list = findArtistList(artistName);
        if (list != null) {
            if (-1 == list.indexOfMusic(music)) {
                list.add(music);
            }

        } else {
            list = newListMem(ListType.LIST_LOCAL_ARTIST);
            // Every artist group shares this key, so artist groups are told apart by name. The
            // artist id comes from the first song that creates the group.
            list.setKey("local.artist");
            list.setName(artistName);
            list.setArtistId(music.artistId);
            list.add(music);
            artistMap.put(artistName.hashCode(), list);
            artistLists.add(list);
        }
    }

    private void addToPath(Music music) {
        if (music == null) {
            return;
        }

        // A null filePath is replaced with "" on the caller's Music object itself.
        if (music.filePath == null) {
            music.filePath = "";
        }

        // Example: "/storage/usb0/Music/a.mp3" gives the folder "/storage/usb0/Music" with display
        // name "Music" and key "path" plus that string's hashCode.
        String path = parentPath(music.filePath);
        if (path == null) {
            return;
        }

        MusicListMem list = pathMap.get(path.hashCode());
        if (list != null) {
            if (-1 == list.indexOfMusic(music)) {
                list.add(music);
            }

        } else {
            list = newListMem(ListType.LIST_LOCAL_PATH);
            list.setPath(path);
            list.setKey("path" + path.hashCode());
            list.setName(folderName(path));
            list.add(music);
            pathMap.put(path.hashCode(), list);
            // The download folder is compared by display name and goes first in the folder list.
            // Every other folder is appended in discovery order.
            if (list.getName().equals(downloadDirName)) {
                pathLists.add(0, list);
            } else {
                pathLists.add(list);
            }
        }
    }

    private MusicListMem newListMem(ListType listType) {
        return new MusicListMem(listType);
    }

    private MusicListMem findArtistList(String artistName) {
        MusicListMem list = artistMap.get(artistName.hashCode());
        if (list != null && artistName.equals(list.getName())) {
            return list;
        }
        for (MusicListMem item : artistLists) {
            if (artistName.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }

    private void removeFromArtist(Music music) {
        if (music == null) {
            return;
        }

        String artistName = StringUtils.isNotEmpty(music.artist) ? music.artist : "";
        // This looks up the same hash key addToArtist used, so the song's artist must be unchanged
        // since it was added. Empty groups are dropped so they no longer appear.
        MusicListMem artistList = findArtistList(artistName);
        if (artistList != null) {
            artistList.remove(music);
            if (artistList.isEmpty()) {
                if (artistMap.get(artistName.hashCode()) == artistList) {
                    artistMap.remove(artistName.hashCode());
                }
                artistLists.remove(artistList);
            }
        }
    }

    private void removeFromPath(Music music) {
        if (music == null) {
            return;
        }

        if (music.filePath == null) {
            music.filePath = "";
        }

        String path = parentPath(music.filePath);
        if (path == null) {
            return;
        }

        MusicListMem pathList = pathMap.get(path.hashCode());
        if (pathList != null) {
            pathList.remove(music);
            // Empty folders are dropped from both the map and the list.
            if (pathList.isEmpty()) {
                pathMap.remove(path.hashCode());
                pathLists.remove(pathList);
            }
        }
    }

    /**
     * Returns the text before the last '/'. For example, "/sdcard/a.mp3" gives "/sdcard", "/a.mp3"
     * gives "", and a path without '/' is returned unchanged.
     */
    private String parentPath(String mnemonicPath) {
        if (mnemonicPath == null) {
            return null;
        }
        int pos = mnemonicPath.lastIndexOf('/');
        return (pos != -1 ? mnemonicPath.substring(0, pos) : mnemonicPath);
    }

    private String folderName(String mnemonicPath) {
        if (mnemonicPath == null) {
            return null;
        }

        // 路径为下载目录时,文件夹命名为这个
        String downloadDir = CacheDirPaths.getDirectory(2);
        // Both "/x/download/" and "/x/download" match the folder "/x/download". Matching uses
        // endsWith, so only the tail of the download directory is compared.
        if (downloadDir != null && (downloadDir.endsWith(mnemonicPath + "/") || downloadDir.endsWith(mnemonicPath))) {
            return downloadDirName;
        }

        int pos = mnemonicPath.lastIndexOf('/');
        String replacePath;
        if (pos != -1) {
            replacePath = mnemonicPath.substring(pos + 1, mnemonicPath.length());
        } else {
            replacePath = mnemonicPath;
        }

        return replacePath;
    }

    /**
     * Returns whichever list is currently exposed: the live list or a copy taken when an update
     * started.
     */
    public final List<MusicListMem> getArtistLists() {
        return artistListsSnapshot;
    }

    public List<MusicListMem> getDiskLists() {
        return diskLists;
    }

    public final List<MusicListMem> getPathLists() {
        return pathListsSnapshot;
    }

    /**
     * Artist groups are matched by name, disk and folder groups by path. Entries with an empty
     * name or path never match. Returns null when nothing matches or the type is something else.
     */
    public MusicList findList(String name, ListType type) {
        List<MusicListMem> allLists = null;
        // Locks the instance, not lock, so it does not wait for a running update. It reads the
        // exposed snapshot instead.
        synchronized (this) {
            switch (type) {
                case LIST_LOCAL_ARTIST:
                    allLists = getArtistLists();
                    break;
                case LIST_LOCAL_DISK:
                    allLists = getDiskLists();
                    break;
                case LIST_LOCAL_PATH:
                    allLists = getPathLists();
                    break;
            }

            if (allLists != null && type != ListType.LIST_LOCAL_ARTIST) {
                for (MusicList list : allLists) {
                    if (!TextUtils.isEmpty(list.getPath()) && list.getPath().equals(name)) {
                        return list;
                    }
                }
            } else if (allLists != null) {
                for (MusicList list : allLists) {
                    if (!TextUtils.isEmpty(list.getName()) && list.getName().equals(name)) {
                        return list;
                    }
                }
            }
            return null;
        }
    }

    public Intent registerReceivers(Activity activity) {
        MessageBus.getInstance().addTypedListener(MessageTypes.typeI, musicEventListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.typeM, listChangeListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction(usbDetachedAction);
        usbFilter.addAction(usbAttachedAction);

        // 媒体挂载广播匹配必须要加 scheme
        filter.addDataScheme("file");

        // USB broadcasts carry no data URI, so they use a filter without a scheme.
        activity.registerReceiver(mediaReceiver, usbFilter);
        // registerReceiver returns the first matching sticky broadcast, or null.
        return activity.registerReceiver(mediaReceiver, filter);
    }

    public void unregisterReceivers(Activity activity) {
        try {
            // Unregistering a receiver that is not registered throws. The exception is caught so
            // the bus listeners below are still removed.
            activity.unregisterReceiver(mediaReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MessageBus.getInstance().removeTypedListener(MessageTypes.typeI, musicEventListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.typeM, listChangeListener);
    }

    private class MediaReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            String path = null;
            if (intent.getData() != null) {
                path = intent.getData().getPath();
            }
            Logger3.debug(logTag, "action : " + action + ",path=" + path);

            // A null data URI leaves path null, and the scan is then given a one-element list
            // holding null.
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action) || usbAttachedAction.equals(action)) {
                // 设备挂载后扫描新设备
                SdCardUtils.volumesLoaded = false;
                Logger2.log(logTag, " ScanReceiver onReceive 正在扫描新设备，请稍等... ");
                scanPaths(Arrays.asList(path));

            } else {
                // 设备卸载时停止正在进行的扫描
                if (PlayerManager.getScanManager().isScanning()) {
                    PlayerManager.getScanManager().stopScan();
                }

                PlayControl proxy = PlayerManager.getPlayControl();
                Music playMusic = proxy.getCurPlayMusic();
                PlayProxy.Status playStatus = proxy.getStatus();
                if (playStatus == PlayProxy.Status.PLAYING
                        && playMusic != null
                        && StringUtils.isNotEmpty(playMusic.filePath)
                        && StringUtils.isNotEmpty(path)
                        && playMusic.filePath.startsWith(path)) {
                    proxy.pause();
                    proxy.stop();
                    // 当前页面为播放页时返回上一页
                    if (NavigationUtil.getCurrentFragment() instanceof NowPlayingFragment) {
                        MainActivity activity = MainActivity.getActivity();
                        if (activity != null) {
                            activity.navHostFragment.getNavController().navigateUp();
                        }
                    }
                }

                // 移除无效歌曲
                removeInvalidMusic(path);
            }
        }
    }

    public void addMusic(MusicList list, Music music, ListType listType) {
        List<Music> mys = new ArrayList<>();
        mys.add(music);
        addMusics(list, mys, listType);
    }

    public void addMusics(MusicList list, List<Music> mys, ListType listType) {
        // Every caller deletes songs: only MusicListMem instances lose them in memory; the local
        // manager always deletes them.
        if (list instanceof MusicListMem) {
            MusicListMem memList = (MusicListMem) list;
            memList.removeAll(mys);
        }
        PlayerManager.getLocalManager().deleteMusics(mys, false);
    }

    /** Takes a song out of the list of the given type and out of the folder and artist groups. */
    public void removeMusic(MusicList list, Music music, ListType listType) {
        PlayerManager.getListMgr().removeMusic(listType.getName(), music);
        lock.lock();
        try {
            removeFromArtist(music);
            removeFromPath(music);
        } finally {
            lock.unlock();
        }
        notifyListChanged();
    }

    public void scanPaths(List<String> paths) {
        MessageBus.getInstance().addCodeListener(1000, new MessageBus.Subscriber() {
            @Override
            public void call() {
                // If a scan is already running, this request is dropped and scanning is cleared.
                if (!PlayerManager.getScanManager().isScanning()) {
                    // 未在扫描时启动扫描
                    PlayerManager.getScanManager().startScan(paths, true, new MusicLoader.Callback() {
                        @Override
                        public void onScanFinished(final boolean scanFinished, final int currDirectory, final int countDirectory, final ArrayList<Music> musics) {
                            Logger3.info(logTag, "ScanListener_onScanFinished");
                            scanning = false;
                            // Found tracks are inserted at the head of "local.all" before
                            // observers hear the scan finished.
                            PlayerManager.getListMgr().addMusicsAt("local.all", musics, 0);
                            MessageBus.getInstance().notifyObservers(SlotConstants.EIGHTH_SLOT, new MessageBus.TypedSubscriber<PlaylistLoadListener>() {
                                @Override
                                public void call() {
                                    ob.onMusicListLoaded(scanFinished, currDirectory, countDirectory, musics);
                                }
                            });
                        }

                        @Override
                        public void onScanStarted() {
                            MessageBus.getInstance().notifyObservers(SlotConstants.EIGHTH_SLOT, new MessageBus.TypedSubscriber<PlaylistLoadListener>() {
                                @Override
                                public void call() {
                                    ob.onRefresh();
                                }
                            });
                        }

                        @Override
                        public void onScanProgress(boolean requestError, int total, int size, ArrayList<Music> musics) {

                        }
                    }, ExcludedStoragePaths.getExcludedPaths());

                } else {
                    scanning = false;
                }
            }
        });
    }

    /**
     * 启动全盘扫描.
     */
    public boolean scanAllStorage() {
        // Returns false while a scan runs. True only means a scan was requested, because scanPaths
        // checks again before starting.
        if (!PlayerManager.getScanManager().isScanning()) {
            // 首先删除掉所有无效的资源文件
            removeInvalidMusic(null);

            List<File> dirs = SdCardUtils.getSdCardDirs();
            List<String> paths = new ArrayList<>();
            for (File file : dirs) {
                // 不可读取时直接跳过
                if (!file.exists() || !file.canRead()) {
                    continue;
                }
                paths.add(file.getAbsolutePath());
            }
            scanPaths(paths);
            return true;

        } else {
            return false;
        }
    }

    /**
     * 移除所有存在的无效资源.
     * 判断本地播放列表中的音频资源，无效的音频资源统一删除并保存到临时列表
     */
    public void removeInvalidMusic(String path) {
        // 正在检测时直接返回
        if (filtering) {
            // This skips a new pass while one is running. The flag is set before the worker starts
            // and cleared inside the worker runnable.
            return;
        }
        filtering = true;
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {
            @Override
            public void run() {

                String validPath = FileUtils.toValidPath(path);
                MusicList musicList = PlayerManager.getListMgr().getListByName(ListType.LIST_LOCAL_ALL.getName());
                List<Music> needRemoveList = new ArrayList<>();
                if (musicList != null && !musicList.isEmpty()) {
                    for (int i = 0, count = musicList.size(); i < count; i++) {
                        boolean isAllow = false;
                        try {
                            String dataPath = musicList.getMusic(i).filePath;
                            // 卸载的时候根据挂载路径删除
                            if (!TextUtils.isEmpty(path) && dataPath.startsWith(path)) {
                                isAllow = false;

                            } else {
                                // 不可读取删除
                                File mediaFile = !TextUtils.isEmpty(dataPath) ? new File(dataPath) : null;
                                if (mediaFile == null || !mediaFile.exists() || !mediaFile.canRead() || FileUtils.matchPath(validPath, dataPath)) {
                                    isAllow = false;
                                } else {
                                    isAllow = true;
                                }
                            }
                            if (!isAllow) {
                                needRemoveList.add(musicList.getMusic(i));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 删除无效音频并保存到临时列表
                if (needRemoveList.size() > 0) {
                    try {
                        // Removed tracks leave the local list and are added to "list.temporary". A
                        // failure in either step is ignored.
                        PlayerManager.getLocalManager().deleteMusics(needRemoveList, false);
                        PlayerManager.getListMgr().addMusics("list.temporary", needRemoveList);
                    } catch (Exception e) {
                    }
                }

                filtering = false;
            }
        });
    }
}
