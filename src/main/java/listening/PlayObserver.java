package listening;

import cn.zenrevik.base.messagemgr.MessageObserver;
import cn.zenrevik.changtingkit.service.PlayDelegate;

/**
 * Hears the audiobook player (PlayControlManager), registered on MessageType.TYPE_J. Every
 * method does nothing unless overridden.
 */
public abstract class PlayObserver implements MessageObserver {
    /** A chapter is about to be fetched. */
    public void onReadyPlay() {
    }

    /** The chapter's file is known; buffer: it plays from the network. */
    public void onPreStart(boolean buffer) {
    }

    /** Sound started. */
    public void onRealPlay() {
    }

    public void onPause() {
    }

    public void onContinue() {
    }

    public void onWaitForBuffering() {
    }

    public void onWaitForBufferingFinish() {
    }

    /** The chapter ended: isSuccess when it was played to its end. */
    public void onPlayStop(boolean isSuccess) {
    }

    public void onPlayFailed(PlayDelegate.ErrorCode code, long arg1, long arg2) {
    }

    /** The player screen was shown or hidden. */
    public void onVisibilityChanged(boolean show) {
    }

    /** Any change of the play state. */
    public void onPlayStateChanged() {
    }
}
