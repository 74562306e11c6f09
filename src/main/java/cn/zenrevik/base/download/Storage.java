package cn.zenrevik.base.download;

import java.io.File;

/** Where a DownloadCore keeps the files of its tasks and how it measures them. */
public interface Storage<T extends DownloadTask> {
    /** The file extension of finished files (without the dot). */
    String getExtension();

    /** The part file of a task, created if it is missing. */
    File getPartFile(T task);

    /** The file at a path, or null when there is none. */
    File getFile(String path);

    int getFileSize(File file);

    /** The full size recorded for a part file, 0 when unknown. */
    int getTotalSize(String path);

    /** Records the bytes written so far (and the full size, task.statusCode) of a part file. */
    void updateProgress(File file, T task, int downloaded);

    /** The key the anti-stealing answer of a part file is cached under. */
    String getCacheKey(String path);
}
