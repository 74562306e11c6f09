package player.callback;

import app.messaging.MessageSubscriber;
import app.player.PlayerControlListener;

/**
 * Combines MessageSubscriber and PlayerControlListener and adds no methods of its own.
 */
public interface PlayerListener extends MessageSubscriber, PlayerControlListener {

}
