/*
 * Runs cache measuring and deleting as KwThreadPool jobs and posts their results to the main
 * looper for the DownloadListener. A volatile taskId stamps each job, and loadData, deleteCache
 * and release each raise it. A posted callback reaches the view only while its id is still
 * current, so a newer job or a release silences older ones.
 */
package cn.zenrevik.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import app.callback2.DownloadListener;

import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.CacheDirPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.CacheItem;

/**
 * Clear-cache page: measures the app's cache folders (played-song cache, images and data, lyrics,
 * crash logs) and deletes the files of the ones the user picks. Both run off the main thread; the
 * page hears of the start (onCancelled), each folder being measured (onProgress) and the rows.
 */
public class ClearCachePresenter extends BasePresenter<DownloadListener> {

    /**
     * Each entry is passed to CacheDirPaths.getDirectory and pairs by index with DIR_NAMES, so
     * both arrays must keep the same length and order.
     */
    private static final int[] DIR_TYPES = {7, 3, 4, 8};
    private static final String[] DIR_NAMES = {"歌曲缓存", "图片与数据缓存", "歌词缓存", "日志缓存"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int taskId;

    public void loadData() {
        final int id = ++taskId;
        if (view != null) {
            view.onCancelled();
        }
        KwThreadPool.runJob(KwThreadPool.JobType.NORMAL, () -> scan(id));
    }

    public void deleteCache(final List<CacheItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        final int id = ++taskId;
        if (view != null) {
            view.onCancelled();
        }
        // The items are copied so that later changes to the caller's list never reach the worker.
        // Deletion ends with a rescan under the same id.
        final List<CacheItem> selected = new ArrayList<>(items);
        KwThreadPool.runJob(KwThreadPool.JobType.NORMAL, () -> {
            for (CacheItem item : selected) {
                if (!item.isGroupHeader() && item.getPath() != null) {
                    CacheDirPaths.clearChildren(new File(item.getPath()));
                }
            }
            scan(id);
        });
    }

    private void scan(final int id) {
        final List<CacheItem> items = new ArrayList<>();
        long total = 0;
        for (int i = 0; i < DIR_TYPES.length; i++) {
            String path = CacheDirPaths.getDirectory(DIR_TYPES[i]);
            final String shown = path;
            // A folder's progress is posted before that folder is measured and carries the sum of
            // the folders before it. With folders of 10 and 20 bytes, the second one reports 10.
            final long sizeSoFar = total;
            mainHandler.post(() -> {
                if (view != null && id == taskId) {
                    view.onProgress(shown, sizeSoFar);
                }
            });
            long size = sizeOf(new File(path));
            total += size;
            items.add(new CacheItem(DIR_NAMES[i], path, size, false));
        }
        // The summary row goes first, holding the total of all folders, and is marked as a group
        // header, which deleteCache skips.
        items.add(0, new CacheItem("全部缓存", null, total, true));
        mainHandler.post(() -> {
            if (view != null && id == taskId) {
                view.onItemsLoaded(items);
            }
        });
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a folder that cannot be read, and such a folder then counts
        // as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    @Override
    public void release() {
        super.release();
        // Raising the id makes every callback still queued on the main handler drop its result.
        taskId++;
    }
}
