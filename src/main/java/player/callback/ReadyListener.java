/*
 * Subscriber callback invoked once the notifying component is ready.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface ReadyListener extends MessageSubscriber {

    void onReady();
}
