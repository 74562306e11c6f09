package cn.zenrevik.kwmusiccar.ui.homeradio.radiomusic;

import app.callback2.ApiCallback;
import cn.zenrevik.base.bean.quku.RadioInfo;

import java.util.List;

/**
 * The music radio page as its presenter (RadioMusicPresenter) sees it: the radios and the load
 * state.
 */
public interface RadioMusicView extends ApiCallback {
    void showLoading();

    void onRadiosLoaded(List<RadioInfo> radios);

    /**
     * 2 network, 3 empty, anything else server.
     */
    void onLoadStatusChanged(int loadStatus);
}
