/*
 * Subscriber notified of a back action and of integer progress changes.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface BackListener extends MessageSubscriber {

    void onBack();

    void onProgressChanged(int value);
}
