/*
 * Subscriber callback invoked when the notifying component restarts.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface RestartListener extends MessageSubscriber {

    void onRestart();
}
