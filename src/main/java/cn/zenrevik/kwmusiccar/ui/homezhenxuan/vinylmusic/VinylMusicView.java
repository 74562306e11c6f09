package cn.zenrevik.kwmusiccar.ui.homezhenxuan.vinylmusic;

import app.callback2.ApiCallback;

import cn.zenrevik.base.bean.vinylquku.VinylAlbumDetailInfo;

/**
 * The vinyl album page as its presenter sees it. Status codes: 2 network, 3 empty, anything else
 * server.
 */
public interface VinylMusicView extends ApiCallback {

    /**
     * A load has started.
     */
    void onPauseView();

    void showAlbumDetail(VinylAlbumDetailInfo albumDetailInfo);

    void showStatus(int status);

    void updateCollectState(boolean collected);
}
