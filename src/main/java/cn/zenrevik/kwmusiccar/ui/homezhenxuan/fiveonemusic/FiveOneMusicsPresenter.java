/*
 * Presenter for the album screen; when released it cancels pendingRequest if one is set, and adds
 * no other logic of its own.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.fiveonemusic;

import app.callback2.BaseListener;
import cn.zenrevik.mvp.presenter.BasePresenter2;
import cn.zenrevik.open.base.OpenRequest;

class FiveOneMusicsPresenter extends BasePresenter2<BaseListener> {

    private OpenRequest pendingRequest;

    @Override
    public void onRelease() {
        super.onRelease();

        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }
}
