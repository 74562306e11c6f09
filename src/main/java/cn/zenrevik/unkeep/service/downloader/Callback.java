package cn.zenrevik.unkeep.service.downloader;

/** Told when a DownloadCore is done with its task, so the queue can run the next one. */
public interface Callback {
    void onTaskFinished(DownloadCore core, DownloadTask task);
}
