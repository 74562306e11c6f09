package app.callback2;

import app.download.DownloadItem;

import java.util.List;

public interface DownloadListener extends ApiCallback {

    void onProgress(String prefix, long progress);

    void onItemsLoaded(List<DownloadItem> items);

    void onCancelled();

}
