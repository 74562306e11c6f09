/*
 * Extends the music-lists callbacks with a notice that one MusicList changed.
 */
package player.callback;

import cn.zenrevik.base.bean.MusicList;

public interface PlaylistListener extends MusicListsListener {

    void onMusicListChanged(MusicList musicList);
}
