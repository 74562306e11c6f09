/*
 * Subscriber that receives changed text as a String.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface TextListener extends MessageSubscriber {

    void onTextChanged(String text);
}
