package cn.zenrevik.base.http.downloader;

/**
 * Hears a PartHttpDownloader: a part's start (onStart) and end, the sizes while it buffers,
 * progress, state changes (errors), then the end of the whole download.
 */
public interface DownloadListener {
    void onStart(int partIndex);

    void onBufferProgress(int total, int current);

    void onPartFinish(int partIndex, int code, String message);

    void onProgress(int total, int current);

    void onStateChanged(int code, String message);

    void onFinish(boolean result, String message);
}
