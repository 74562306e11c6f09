/*
 * Subscriber told of close events and of code errors with an id and a message.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface CloseListener extends MessageSubscriber {
    void onCodeError(int resId, String errorMsg);

    void onClose();
}
