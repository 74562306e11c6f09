/*
 * Adapts DownloadCore to chapter downloads. Each task writes to its save path from the
 * Download-type PathProvider plus ".part", and renameFile moves the file to the save path.
 * createAntiStealer supplies a Loader that fetches the book server's anti-stealing answer for the
 * task's rid and bookId and parses its key=value lines. Start, progress, success and failure go to
 * the AidlDownloadDelegate, and ChapterStorage keeps each part file's full size in memory.
 */
package cn.zenrevik.changtingkit.mgr.download;

import android.os.Handler;

import app.download.PathProviderFactory;
import app.messaging.MessageThread;
import app.util8.LoadListener;
import app.util8.LoadResult;
import app.util8.Loader;

import cn.zenrevik.base.download.DownloadCore;
import cn.zenrevik.base.download.DownloadCoreError;
import cn.zenrevik.base.download.Storage;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.changtingkit.core.play.download.DownloadTask;
import cn.zenrevik.changtingkit.core.play.download.DownloadType;
import cn.zenrevik.changtingkit.service.AidlDownloadDelegate;

import path.PathHelper;

import provider.PathProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The download engine of chapters: a DownloadCore whose part file sits beside the chapter's
 * download path (".part"), whose anti-stealing request is the book server's, and which reports to
 * an AidlDownloadDelegate.
 */
class ChapterDownloader extends DownloadCore<DownloadTask> {
    private final AidlDownloadDelegate delegate;
    private final ChapterStorage storage = new ChapterStorage();
    /**
     * Only the Download-type paths are used here, whatever the task's own type field holds.
     */
    private final PathProvider<DownloadTask> provider = PathProviderFactory.create(DownloadType.Download);

    ChapterDownloader(MessageThread thread, Listener<DownloadTask> listener, AidlDownloadDelegate delegate) {
        super(thread, listener, "ChapterDownloader");
        this.delegate = delegate;
    }

    @Override
    public Storage<DownloadTask> getStorage() {
        return storage;
    }

    @Override
    public Loader createAntiStealer(final Handler handler) {
        return new Loader() {
            @Override
            public void load(final String url, final LoadListener listener) {
                // The HTTP fetch runs on a pool thread, not on the caller's thread.
                KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {
                    @Override
                    public void run() {
                        final LoadResult result = parse(new HttpSessionRouter().getString(url));
                        Runnable answer = new Runnable() {
                            @Override
                            public void run() {
                                // Success means a parse result with a non-empty url. Otherwise the
                                // message is "no url", which also covers null text.
                                listener.onLoadFinish(result != null, result == null ? "no url" : "", result);
                            }
                        };
                        // With no handler, the answer is given on the pool thread.
                        if (handler != null) {
                            handler.post(answer);
                        } else {
                            answer.run();
                        }
                    }
                });
            }
        };
    }

    /** Reads the key=value lines of the book server's anti-stealing answer (url, size, name). */
    static LoadResult parse(String text) {
        if (text == null) {
            return null;
        }
        LoadResult result = new LoadResult();
        // Lines may end in \n or \r\n. Only the first '=' splits a line, so "url=a?b=1" gives the
        // key "url" and the value "a?b=1".
        for (String line : text.split("\r?\n")) {
            int eq = line.indexOf('=');
            // Lines without '=', or starting with it, have no key and are skipped. Unknown keys
            // are ignored, and a repeated key keeps its last value.
            if (eq <= 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if ("url".equals(key)) {
                result.path = value;
            } else if ("size".equals(key)) {
                try {
                    // A size that is not an integer is ignored, and the field keeps whatever it
                    // held before.
                    result.size = Integer.parseInt(value);
                } catch (NumberFormatException ignored) {
                }
            } else if ("name".equals(key)) {
                result.name = value;
            }
        }
        // An answer with no url, or with an empty one, counts as no answer.
        return result.path == null || result.path.isEmpty() ? null : result;
    }

    @Override
    public PathHelper<DownloadTask> createPathHelper(DownloadTask task) {
        return new PathHelper<DownloadTask>() {
            @Override
            public String createLocalPath(DownloadTask t) {
                // The part file lives beside the final file, so "x.aac" downloads into
                // "x.aac.part".
                return getSavePath(t) + ".part";
            }

            @Override
            public String getSavePath(DownloadTask t) {
                return provider.getFilePath(t);
            }

            @Override
            public boolean renameFile(DownloadTask t) {
                // Makes the save path's folder if needed. The result is renameTo's, so it is false
                // when the move fails, for example across file systems.
                File from = new File(t.localPath);
                File to = new File(t.savePath);
                File dir = to.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                return from.renameTo(to);
            }

            @Override
            public String buildAntiStealUrl(DownloadTask t, String cacheKey) {
                // The cache key is not used; the request names the chapter by rid and the book by
                // bookId.
                return NativeRequestBuilder.getBaseUrl() + "book/antisteal?rid=" + t.rid + "&albumid=" + t.bookId;
            }
        };
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public void onStart(DownloadTask task) {
        try {
            // task.statusCode goes in the place that onProgress uses as the total size. Exceptions
            // from the delegate are caught here and do not reach DownloadCore.
            delegate.startDownload(task.taskId, task.url, task.localPath, task.downloaded, task.statusCode, 0, 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onProgress(DownloadTask task, float kbPerSecond) {
        // statusCode serves as the total byte count, so 512 of 2048 gives 25. The 100L makes the
        // product a long so large counts cannot overflow an int, and a total of 0 or less reports
        // 0.
        int percent = task.statusCode > 0 ? (int) (task.downloaded * 100L / task.statusCode) : 0;
        try {
            // A task without a chapter reports index 0.
            delegate.reportProgress(task.taskId, task.chapter == null ? 0 : task.chapter.mIndex, percent, kbPerSecond);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSuccess(DownloadTask task) {
        try {
            // Success is reported as a last 100 percent at speed 0.
            delegate.reportProgress(task.taskId, task.chapter == null ? 0 : task.chapter.mIndex, 100, 0f);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFailed(DownloadTask task, DownloadCoreError error) {
        try {
            // The error enum's ordinal and name serve as the code and the message.
            delegate.reportError(task.taskId, error.ordinal(), error.name());
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean checkSdCard() {
        // Always true, so no storage check is made before downloads.
        return true;
    }

    /** Part files and their full sizes (kept while the process runs). */
    private static final class ChapterStorage implements Storage<DownloadTask> {
        /**
         * Full sizes by part-file path, filled by updateProgress. The map lasts only while the
         * process runs, so getTotalSize answers 0 for paths not seen since it started.
         */
        private final Map<String, Integer> totals = new HashMap<>();

        @Override
        public String getExtension() {
            return "audio";
        }

        @Override
        public File getPartFile(DownloadTask task) {
            // Makes the folder and an empty file if they are missing. createNewFile leaves an
            // existing file untouched, and the file object is returned even after an IOException.
            File f = new File(task.localPath);
            File dir = f.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try {
                f.createNewFile();
            } catch (IOException ignored) {
            }
            return f;
        }

        @Override
        public File getFile(String path) {
            File f = path == null ? null : new File(path);
            // Null for a null path or a missing file.
            return f != null && f.exists() ? f : null;
        }

        @Override
        public int getFileSize(File file) {
            // The length as an int; 0 for a null file.
            return file == null ? 0 : (int) file.length();
        }

        @Override
        public synchronized int getTotalSize(String path) {
            // 0 when no size has been recorded for the path.
            Integer total = totals.get(path);
            return total == null ? 0 : total;
        }

        @Override
        public synchronized void updateProgress(File file, DownloadTask task, int downloaded) {
            // Only a positive statusCode is recorded as the total, keyed by localPath; downloaded
            // is not stored.
            if (task.statusCode > 0 && task.localPath != null) {
                totals.put(task.localPath, task.statusCode);
            }
        }

        @Override
        public String getCacheKey(String path) {
            // The hex of String.hashCode: "a" has hash 97, so its key is "61".
            return path == null ? null : Integer.toHexString(path.hashCode());
        }
    }
}
