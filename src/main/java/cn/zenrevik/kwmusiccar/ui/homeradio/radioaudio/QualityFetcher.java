package cn.zenrevik.kwmusiccar.ui.homeradio.radioaudio;

import app.callback2.ApiCallback;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;

import java.util.List;

/**
 * The audio radio page as its presenter (TxtParser) sees it: the albums, the songs of the album
 * to play, and the load state.
 */
public interface QualityFetcher extends ApiCallback {
    void showLoading();

    /**
     * Playing an album failed: 2 network, 3 empty, anything else server.
     */
    void showPlayError(int error);

    void onAlbumsLoaded(List<AlbumInfo> albums);

    void onAlbumMusicLoaded(KwList<Music> musics, AlbumInfo album);

    void onLoadStatusChanged(int loadStatus);
}
