/*
 * Delivers a KwList of Music through onMusicLoaded alongside the BaseListener callbacks.
 */
package app.callback2;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;

public interface MusicListListener extends BaseListener {
    void onMusicLoaded(KwList<Music> musicKwList);
}
