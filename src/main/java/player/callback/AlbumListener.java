/*
 * Subscriber callback that a message publisher invokes when the album changes.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface AlbumListener extends MessageSubscriber {

    void onAlbumChanged();
}
