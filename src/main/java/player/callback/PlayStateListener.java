/*
 * Subscriber told when playing starts and when the prepared state changes.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface PlayStateListener extends MessageSubscriber {

    void onPlayStart();

    void onPlayStateChanged(boolean isPrepared);
}
