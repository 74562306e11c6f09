package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires;

import app.callback2.ApiCallback;

import cn.zenrevik.base.bean.HiResZone;
import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * The Hi-Res zone page as its presenter sees it. Codes: 2 network, 3 empty, anything else server.
 */
public interface HiResZoneView extends ApiCallback {

    void showLoading();

    void showError(int code);

    void showZones(List<HiResZone> zones);

    /**
     * The tracks of the list or album with this id are in and start playing.
     */
    void playMusics(List<Music> musics, long id);

    void showErrorToast(int code);

    void refreshView();

    void updateItemState(int position);
}
