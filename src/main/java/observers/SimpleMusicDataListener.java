package observers;

import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;

import player.callback.PlaylistLoadListener;

/**
 * Local-scan observer with empty bodies, so a page overrides only the events it follows.
 */
public abstract class SimpleMusicDataListener implements PlaylistLoadListener {

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMusicListLoaded(boolean loaded, int position, int pageSize, ArrayList<Music> musics) {
    }

    public void onScanStarted() {
    }
}
