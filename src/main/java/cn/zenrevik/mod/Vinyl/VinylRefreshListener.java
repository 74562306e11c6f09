/*
 * Refresh callback type for subscribers sent under refreshTag.
 */
package cn.zenrevik.mod.Vinyl;

import app.messaging.MessageSubscriber;

public interface VinylRefreshListener extends MessageSubscriber {
    void onRefresh();
}
