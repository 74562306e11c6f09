package player.callback;

import app.messaging.MessageSubscriber;
import app.player.PlayerControlListener;

/**
 * Combines MessageSubscriber and PlayerControlListener with the play service's own events.
 */
public interface PlayerListener extends MessageSubscriber, PlayerControlListener {

}
