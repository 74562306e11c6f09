/*
 * Subscriber told of favorite actions and of changes to the collected state.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface FavoriteListener extends MessageSubscriber {

    void onFavorite();

    void onCollectChanged(boolean collected);
}
