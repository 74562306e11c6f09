/*
 * Presenter for the song-list screen that, beyond the base class, only cancels its held
 * OpenRequest when its view detaches.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglistdetail;

import app.callback2.BaseListener;
import cn.zenrevik.mvp.presenter.BasePresenter2;
import cn.zenrevik.open.base.OpenRequest;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class VipSongListDetailPresenter extends BasePresenter2<BaseListener> {

    private OpenRequest request;

    @Override
    public void detachView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[537] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 4301).isSupported) {
            return;
        }
        super.detachView();
        // Copied to a local so the null check and cancel() act on the same reference; the request
        // is cancelled after the base detach.
        OpenRequest request = this.request;
        if (request != null) request.cancel();
    }
}
