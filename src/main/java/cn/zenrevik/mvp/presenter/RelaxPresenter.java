/*
 * Fetches the sound scenes and reports them, or an error code, to the SoundSceneListener; the
 * request is tracked, so release cancels it.
 */
package cn.zenrevik.mvp.presenter;

import app.callback2.SoundSceneListener;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.SoundSceneInfo;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;

/**
 * Relax page: the sound scenes.
 */
public class RelaxPresenter extends BasePresenter<SoundSceneListener> {

    public void loadScenes() {
        track(KwOpenSdk.fetchSoundScenes(new KwResultCallback<KwList<SoundSceneInfo>>() {
            @Override
            public void onResult(ApiResult<KwList<SoundSceneInfo>> result) {
                if (view == null) {
                    return;
                }
                if (result == null || !result.isOk()) {
                    view.onCountChanged(errorCode(result));
                } else if (isEmpty(result.getData())) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    // The whole ApiResult goes to the view, not just its items. Failures map
                    // through errorCode, and an empty list gives ERROR_EMPTY (3).
                    view.onSceneLoaded(result);
                }
            }
        }));
    }
}
