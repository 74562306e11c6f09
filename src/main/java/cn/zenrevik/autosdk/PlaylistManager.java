package cn.zenrevik.autosdk;

import app.model.ListMgrHolder;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;

import java.util.ArrayList;
import java.util.List;

import player.PlayerManager;

/**
 * The now-playing list as the car's client changes it: removes a song, given by its rid.
 */
class PlaylistManager {
    private static final PlaylistManager INSTANCE = new PlaylistManager();

    static PlaylistManager getInstance() {
        return INSTANCE;
    }

    /** Removes the songs of the now-playing list whose rid is sid; false when none was there. */
    boolean remove(String sid) {
        MusicList list = PlayerManager.getPlayControl().getCurPlayList();
        if (list == null || sid == null) {
            return false;
        }
        List<Music> found = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Music music = list.get(i);
            if (music != null && sid.equals(String.valueOf(music.rid))) {
                found.add(music);
            }
        }
        if (found.isEmpty()) {
            return false;
        }
        ListMgrHolder.getListMgr().removeMusics(list.getName(), found);
        return true;
    }
}
