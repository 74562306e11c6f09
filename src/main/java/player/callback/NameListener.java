/*
 * Subscriber that receives a changed name as a String.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface NameListener extends MessageSubscriber {

    void onNameChanged(String name);
}
