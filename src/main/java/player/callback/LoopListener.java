/*
 * Subscriber told whether looping is now switched on or off.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface LoopListener extends MessageSubscriber {

    void onLoopChanged(boolean isLoop);
}
