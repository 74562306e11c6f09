/*
 * Adds to MessageObserver the calls a player's controls receive: mute, playback state, a shown ad
 * and control visibility.
 */
package app.player;

import cn.zenrevik.base.messagemgr.MessageObserver;

public interface PlayerControlListener extends MessageObserver {
    void setMuted(boolean muted);

    void onFinish();

    void onPause();

    void onResume();

    void onAdShown();

    void setControlsVisible(boolean visible, boolean animated);
}
