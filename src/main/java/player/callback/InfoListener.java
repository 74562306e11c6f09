/*
 * Subscriber that receives two updated info strings in one call.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface InfoListener extends MessageSubscriber {

    void onInfoUpdated(String first, String second);
}
