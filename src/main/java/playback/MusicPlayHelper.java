package playback;

import java.util.List;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.mod.list.IListMgr;
import cn.zenrevik.mod.playcontrol.PlayControl;
import player.PlayerManager;

/**
 * 播放歌曲: plays songs through the temporary play list ("list.temporary").
 */
public class MusicPlayHelper {
    private static final String TEMP_LIST = ListType.LIST_TEMPORARY.getName();

    /** Makes playlist the play list and plays it from index. */
    public static boolean replaceAndPlay(List<Music> playlist, int index) {
        IListMgr listMgr = PlayerManager.getListMgr();
        replace(listMgr, playlist);
        MusicList list = listMgr.getListByName(TEMP_LIST);
        return list != null && PlayerManager.getPlayControl().play(list, index);
    }

    /** Empties the temporary list (the list manager's replaceMusics takes songs out) and fills it with musics. */
    private static void replace(IListMgr listMgr, List<Music> musics) {
        MusicList old = listMgr.getListByName(TEMP_LIST);
        if (old != null && old.size() > 0) {
            listMgr.removeMusics(TEMP_LIST, old.toList());
        }
        if (!musics.isEmpty()) {
            listMgr.addMusics(TEMP_LIST, musics);
        }
    }

    /** Puts target after the song that plays now, or plays it where it already is, and plays it. */
    public static boolean addAndPlay(Music target) {
        PlayControl control = PlayerManager.getPlayControl();
        IListMgr listMgr = PlayerManager.getListMgr();
        MusicList current = control.getCurPlayList();
        if (current == null || !TEMP_LIST.equals(current.getName())) {
            replace(listMgr, current != null ? current.toList() : new java.util.ArrayList<Music>());
        }
        MusicList list = listMgr.getListByName(TEMP_LIST);
        if (list == null) {
            return false;
        }
        // (IListMgr.indexOfMusic(name, music) appends the song; the list's own indexOfMusic looks it up.)
        int index = list.indexOfMusic(target);
        if (index < 0) {
            index = Math.max(control.getCurPlayPos() + 1, 0);
            listMgr.insertMusic2(TEMP_LIST, target, index);
            list = listMgr.getListByName(TEMP_LIST);
        }
        return list != null && control.play(list, index);
    }
}
