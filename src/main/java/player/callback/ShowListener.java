/*
 * Subscriber callback invoked when something should be shown.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface ShowListener extends MessageSubscriber {

    void onShow();
}
