/*
 * Marker interface that adds nothing to AuthListener's callbacks.
 */
package observer;

import player.callback.AuthListener;

public interface SubscriberListener extends AuthListener {
}
