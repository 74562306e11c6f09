/*
 * Delivers a KwList of Music through onMusicsLoaded, alongside the BaseListener callbacks.
 */
package app.callback2;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;

public interface MusicListener extends BaseListener {
    void onMusicsLoaded(KwList<Music> musicKwList);
}
