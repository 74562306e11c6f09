/*
 * Marker subscriber type that adds no methods to MessageSubscriber.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface BaseCallback extends MessageSubscriber {

}
