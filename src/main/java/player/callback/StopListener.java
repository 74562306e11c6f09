/*
 * Subscriber callback invoked when the notifying component stops.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface StopListener extends MessageSubscriber {

    void onStop();
}
