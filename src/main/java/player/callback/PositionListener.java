/*
 * Subscriber that receives duration changes, and position changes that carry a show flag.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface PositionListener extends MessageSubscriber {

    void onDurationChanged(long current);

    void onPositionChanged(long total, boolean show);
}
