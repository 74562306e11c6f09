/*
 * Callback-based contract for a download list: queue a Music at a given quality, possibly
 * directly, and read, check, remove or update tasks, with updateTask told whether to notify about
 * the change.
 */
package cn.zenrevik.mod.download;

import callback.CallbackBase;
import app.download2.DownloadTask;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicQuality;

import java.util.List;

public interface DownloadTaskManager extends CallbackBase {
    void addDownload(Music normal, MusicQuality quality, boolean direct);

    List<DownloadTask> getTasks();

    MusicList getMusicList();

    boolean hasTask(DownloadTask task);

    boolean removeTask(DownloadTask task);

    void updateTask(DownloadTask task, boolean notifyChange);
}
