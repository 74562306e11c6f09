/*
 * Fetches one 30-radio page of music radios and reports to the attached RadioMusicView. It shows
 * loading first, then passes the radios, or a status code: errorCode's code for a failure and
 * ERROR_EMPTY for an empty page. Nothing reaches a detached view.
 */
package cn.zenrevik.kwmusiccar.ui.homeradio.radiomusic;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.mvp.presenter.BasePresenter;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;

import java.util.List;

/**
 * Music radio page: the music radios of the radio zone, as the radio tab's 音乐电台 card fetches
 * them.
 */
public class RadioMusicPresenter extends BasePresenter<RadioMusicView> {

    private static final int PAGE_SIZE = 30;

    /**
     * page is passed through unchanged; the shown fragment only ever asks for page 0.
     */
    public void loadPage(int page) {
        if (view != null) {
            view.showLoading();
        }
        track(KwOpenSdk.getMusicApi().fetchRadioList(page, PAGE_SIZE, new KwResultCallback<List<RadioInfo>>() {
            @Override
            public void onResult(ApiResult<List<RadioInfo>> result) {
                if (view == null) {
                    return;
                }
                if (result == null || !result.isOk()) {
                    view.onLoadStatusChanged(errorCode(result));
                } else if (result.getData() == null || result.getData().isEmpty()) {
                    view.onLoadStatusChanged(ERROR_EMPTY);
                } else {
                    view.onRadiosLoaded(result.getData());
                }
            }
        }));
    }
}
