package cn.zenrevik.mod.list;

import android.text.TextUtils;

import app.model.ListMgrHolder;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.kwmusiccar.util.LocalMusicScanUtils;

import java.io.File;
import java.util.List;

/**
 * The local music of the device: the songs of the "local.all" list, found by the scan. Removing
 * songs also updates the folder and artist groups of LocalMusicScanUtils.
 */
public final class LocalMusicMgr {
    private static final LocalMusicMgr INSTANCE = new LocalMusicMgr();

    private LocalMusicMgr() {
    }

    public static LocalMusicMgr getInstance() {
        return INSTANCE;
    }

    private static MusicList localList() {
        return ListMgrHolder.getListMgr().getListByName(ListType.LIST_LOCAL_ALL.getName());
    }

    /** Builds the folder and artist groups from the local list (once the lists are loaded). */
    public void load() {
        if (localList() != null) {
            LocalMusicScanUtils.getInstance().fullUpdate();
        }
    }

    /** The local song with this file, or null. */
    public Music getMusicByPath(String path) {
        MusicList list = localList();
        if (list == null || TextUtils.isEmpty(path)) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            Music m = list.getMusic(i);
            if (m != null && path.equals(m.filePath)) {
                return m;
            }
        }
        return null;
    }

    /** Takes songs out of the local list; deleteFile also deletes their files. */
    public void deleteMusics(List<Music> musics, boolean deleteFile) {
        if (musics == null || musics.isEmpty()) {
            return;
        }
        ListMgrHolder.getListMgr().removeMusics(ListType.LIST_LOCAL_ALL.getName(), musics);
        if (deleteFile) {
            for (Music m : musics) {
                if (!TextUtils.isEmpty(m.filePath)) {
                    new File(m.filePath).delete();
                }
            }
        }
        LocalMusicScanUtils.getInstance().incrementalUpdate(musics, null);
    }
}
