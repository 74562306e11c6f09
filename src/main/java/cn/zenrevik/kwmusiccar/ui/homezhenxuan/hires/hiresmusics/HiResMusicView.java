package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.hiresmusics;

import app.callback2.ApiCallback;

/**
 * The Hi-Res tracks page as its presenter sees it. Load states: 2 network, 3 empty, anything else
 * server.
 */
public interface HiResMusicView extends ApiCallback {

    /**
     * A load has started.
     */
    void hideLoadState();

    void showLoadState(int loadState);

    /**
     * The presenter's music list is filled.
     */
    void onSuccess();
}
