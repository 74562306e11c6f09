/*
 * Subscriber told whether sound has just been muted or unmuted.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface MuteListener extends MessageSubscriber {

    void onMuteChanged(boolean mute);
}
