/*
 * Subscriber told when a search starts, how far it has got as size and current of total, and when
 * it fails.
 */
package player.callback;

import app.messaging.MessageSubscriber;

public interface SearchListener extends MessageSubscriber {
    void onProgressUpdate(long size, int current, int total);

    void onSearchStart();

    void onSearchError(String errorMsg);
}
