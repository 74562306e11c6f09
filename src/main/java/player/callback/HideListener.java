/*
 * Subscriber callback invoked when something should be hidden.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface HideListener extends MessageSubscriber {

    void onHide();
}
