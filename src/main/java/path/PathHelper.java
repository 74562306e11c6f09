package path;

import cn.zenrevik.base.download.DownloadTask;

/** The file names of a DownloadCore's tasks. */
public interface PathHelper<T extends DownloadTask> {
    /** The part file a task downloads into. */
    String createLocalPath(T task);

    /** The finished file of a task. */
    String getSavePath(T task);

    /** Moves the part file to the save path. */
    boolean renameFile(T task);

    /** The anti-stealing request of a task. */
    String buildAntiStealUrl(T task, String cacheKey);
}
