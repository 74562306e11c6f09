/*
 * Storage contract for video download tasks: finished and unfinished lists, and single-task
 * updates.
 */
package app.download3;

import cn.zenrevik.mod.download.video.VideoDownloadTask;

import java.util.List;

public interface VideoDownloadStore {
    List<VideoDownloadTask> getFinishedVideos();

    int updateVideo(VideoDownloadTask task);

    List<VideoDownloadTask> getUnfinishedVideos();
}
