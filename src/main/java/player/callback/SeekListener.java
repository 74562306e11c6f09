/*
 * Subscriber that receives a seek request as an integer progress.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface SeekListener extends MessageSubscriber {

    void onSeek(int progress);
}
