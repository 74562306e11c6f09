/*
 * Runs video downloads one at a time. loadTasks fills the finished and unfinished lists from the
 * store. startNextTask picks the first Waiting task when nothing is running, and startTask hands
 * it to the download proxy with the inner delegate as callback. The delegate acts only on the task
 * whose id matches currentTask and writes each change to the store. On finish it lowers
 * runningCount and starts the next task, so runningCount and currentTask are the state shared by
 * the callbacks and the starters. getDownloadUrl separately checks whether a task's file already
 * exists on disk.
 */
package cn.zenrevik.mod.download.video;

import app.download3.VideoDownloadDb;
import app.download3.VideoDownloadStore;

import download.strategy.KwmDownloadStrategy;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.bean.ErrorExtraInfo;
import cn.zenrevik.mod.download.DownloadDelegate;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.MainService;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadManager implements VideoDownloadMgr {
    private static final String TAG;

    /**
     * Filled only by loadTasks, which appends every stored task on each call without checking for
     * entries already present.
     */
    private List<VideoDownloadTask> finishedTasks = new ArrayList();
    private List<VideoDownloadTask> unfinishedTasks = new ArrayList();
    /**
     * The task last passed to startTask. Callbacks for any other taskId are ignored.
     */
    private VideoDownloadTask currentTask;
    /**
     * Tasks handed to the proxy and not yet finished. startNextTask starts nothing while this is 1
     * or more, so it never starts a second download alongside a running one.
     */
    private int runningCount = 0;
    /**
     * Persistence backend: every state or size change made by the delegate is written through
     * updateVideo.
     */
    private VideoDownloadStore dataStore = new VideoDownloadDb();
    /**
     * Callbacks from the download proxy. Each one first lets SwordProxy handle the call and
     * returns early if it does.
     */
    private DownloadDelegate delegate = new DownloadDelegate() {

        @Override // cn.zenrevik.mod.download.DownloadDelegate
        public void onDownloadStart(int taskId, int type, String url, String tempPath, int totalSize, int currentSize, int extra, DataSrc dataSrc) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1465] >> 1) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(taskId), Integer.valueOf(type), url, tempPath, Integer.valueOf(totalSize), Integer.valueOf(currentSize), Integer.valueOf(extra), dataSrc}, this, 11722).isSupported) {
                return;
            }
            Logger2.log(VideoDownloadManager.TAG, "DownloadDelegate_Start: " + taskId + " type: " + type + " url: " + url + " tempPath: " + tempPath);
            VideoDownloadTask videoDownloadTask = VideoDownloadManager.this.currentTask;
            // Start moves the matching task to Downloading and records the sizes the proxy
            // reports.
            if (videoDownloadTask != null && videoDownloadTask.getTaskId() == taskId) {
                videoDownloadTask.setState(DownloadState.Downloading);
                videoDownloadTask.setTotalSize(totalSize);
                videoDownloadTask.setCurrentSize(currentSize);
                VideoDownloadManager.this.dataStore.updateVideo(videoDownloadTask);
            }
        }

        @Override // cn.zenrevik.service.remote.downloader.AIDLDownloadDelegate
        public void DownloadDelegate_Progress(int taskId, int type, int totalSize, int currentSize, float progress) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1465] >> 5) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(taskId), Integer.valueOf(type), Integer.valueOf(totalSize), Integer.valueOf(currentSize), Float.valueOf(progress)}, this, 11726).isSupported) {
                return;
            }
            Logger2.log(VideoDownloadManager.TAG, "DownloadDelegate_Progress: " + taskId + " type: " + type + " current: " + currentSize + " totalLen: " + totalSize);
            VideoDownloadTask videoDownloadTask = VideoDownloadManager.this.currentTask;
            // Only the two sizes are stored; the float progress is neither kept on the task nor
            // logged.
            if (videoDownloadTask != null && videoDownloadTask.getTaskId() == taskId) {
                videoDownloadTask.setTotalSize(totalSize);
                videoDownloadTask.setCurrentSize(currentSize);
                VideoDownloadManager.this.dataStore.updateVideo(videoDownloadTask);
            }
        }

        @Override // cn.zenrevik.mod.download.DownloadDelegate
        public void onDownloadFinish(int taskId, int type, ErrorCode errorCode, String savePath, ErrorExtraInfo errorExtraInfo) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[1466] >> 4) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(taskId), Integer.valueOf(type), errorCode, savePath, errorExtraInfo}, this, 11733).isSupported) {
                return;
            }
            Logger2.log(VideoDownloadManager.TAG, "DownloadDelegate_Finish: " + taskId + " type: " + type + " err: " + errorCode + " savePath: " + savePath);
            VideoDownloadTask videoDownloadTask = VideoDownloadManager.this.currentTask;
            if (videoDownloadTask != null && videoDownloadTask.getTaskId() == taskId) {
                // Any code other than SUCCESS, such as NO_NET or IO_ERROR, marks the task Failed;
                // nothing here retries it.
                if (errorCode == ErrorCode.SUCCESS) {
                    videoDownloadTask.setState(DownloadState.Finished);
                } else {
                    videoDownloadTask.setState(DownloadState.Failed);
                }
                VideoDownloadManager.this.dataStore.updateVideo(videoDownloadTask);
                // The slot must be freed before startNextTask runs, or its runningCount check
                // would still count this task and start nothing.
                VideoDownloadManager.this.runningCount--;
                VideoDownloadManager.this.startNextTask();
            }
        }
    };

    /**
     * Empty hook, called right after a task enters Preparing.
     */
    private void onTaskPrepared(VideoDownloadTask videoDownloadTask) {
    }

    private void startTask(VideoDownloadTask videoDownloadTask) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || ((switches[1484] >> 1) & 1) <= 0 || !SwordProxy.proxyOneArg(videoDownloadTask, this, 11874).isSupported) {
            // The slot is taken here and released only when onDownloadFinish sees the matching
            // taskId.
            this.runningCount++;
            Logger2.log(TAG, "startInnerTask " + videoDownloadTask);
            // The task's quality index becomes a MusicQuality through fromIndex. The returned id
            // is what the delegate later compares with getTaskId.
            int taskId = MainService.getDownloadProxy().addDownTask(VideoTaskConverter.toMusic(videoDownloadTask), DownloadProxy.DownType.VIDEO, MusicQuality.fromIndex(videoDownloadTask.getQuality()), this.delegate, null);
            this.currentTask = videoDownloadTask;
            videoDownloadTask.setTaskId(taskId);
            this.currentTask.setState(DownloadState.Preparing);
            onTaskPrepared(this.currentTask);
        }
    }

    static {
        TAG = "VideoDownloadMgrImp";
    }

    private void startNextTask() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || ((switches[1484] >> 6) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 11879).isSupported) {
            Logger2.log(TAG, "开始下一个任务");
            // While a download is running, this only logs that a task is already downloading; the
            // finish callback calls it again once the slot is free.
            if (this.runningCount >= 1) {
                Logger2.log(TAG, "已有正在下载的任务，等待");
                return;
            }
            // Only the first task in Waiting state is started; tasks in other states are skipped,
            // and if none is waiting nothing happens.
            for (VideoDownloadTask next : this.unfinishedTasks) {
                if (next.getState() == DownloadState.Waiting) {
                    startTask(next);
                    break;
                }
            }
        }
    }

    public VideoDownloadTask getCurrentTask() {
        return this.currentTask;
    }

    @Override // cn.zenrevik.mod.download.video.VideoDownloadMgr
    public void loadTasks() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || ((switches[1471] >> 1) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 11770).isSupported) {
            this.unfinishedTasks.addAll(this.dataStore.getUnfinishedVideos());
            this.finishedTasks.addAll(this.dataStore.getFinishedVideos());
        }
    }

    public String getDownloadUrl(VideoDownloadTask task) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1474] >> 5) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(task, this, 11798);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A null task gives null.
        if (task == null) {
            return null;
        }
        KwmDownloadStrategy kwmDownloadStrategy = new KwmDownloadStrategy();
        DownloadTask request = new DownloadTask();
        // Type 1 maps to DOWNMV and any other type to VIDEO.
        request.downType = task.getType() == 1 ? DownloadProxy.DownType.DOWNMV : DownloadProxy.DownType.VIDEO;
        request.music = VideoTaskConverter.toMusic(task);
        boolean highQuality = true;
        // Qualities collapse to two: any index at or below FLUENT's ordinal uses FLUENT, and
        // anything higher uses HIGHQUALITY. For example, if FLUENT's ordinal were 2, index 3 would
        // pick HIGHQUALITY.
        if (task.getQuality() <= MusicQuality.FLUENT.ordinal()) {
            highQuality = false;
        }
        MusicQuality musicQuality = MusicQuality.FLUENT;
        if (highQuality) {
            musicQuality = MusicQuality.HIGHQUALITY;
        }
        request.quality = musicQuality;
        // The strategy derives the save path from type, music and quality. The path is returned
        // only if a file exists there, so null also means no file at that path.
        String path = kwmDownloadStrategy.getSavePath(request);
        if (FileUtils.exists(path)) {
            return path;
        }
        return null;
    }
}
