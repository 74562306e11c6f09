/*
 * Download callbacks on ApiCallback: progress as a long with a prefix string, loaded CacheItem
 * entries, and cancellation.
 */
package app.callback2;

import model.CacheItem;

import java.util.List;

public interface DownloadListener extends ApiCallback {

    void onProgress(String prefix, long progress);

    void onItemsLoaded(List<CacheItem> items);

    void onCancelled();

}
