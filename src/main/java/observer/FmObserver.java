/*
 * Gives each FmListener callback a no-op body; being abstract, it is used only through subclasses,
 * which override the FM playback events they need and ignore the rest.
 */
package observer;

import cn.zenrevik.base.bean.fm.FMContent;
import cn.zenrevik.service.PlayDelegate;

import player.callback.FmListener;

/**
 * Radio observer with empty bodies, so a page overrides only the events it follows.
 */
public abstract class FmObserver implements FmListener {

    @Override
    public void onFmStart() {
    }

    @Override
    public void onFmLoaded(FMContent content) {
    }

    @Override
    public void onFmChanged(FMContent content, boolean flag) {
    }

    @Override
    public void onFmPause() {
    }

    @Override
    public void onFmResume() {
    }

    @Override
    public void onFmStop() {
    }

    @Override
    public void onFmComplete() {
    }

    @Override
    public void onFmUpdated(FMContent content) {
    }

    /**
     * Unless a subclass overrides this, errors are dropped: nothing is logged or rethrown.
     */
    @Override
    public void onFmError(PlayDelegate.ErrorCode errorCode) {
    }
}
