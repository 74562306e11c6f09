/*
 * Mutable record of one download: the track and its quality, file size, speed and progress, retry
 * count, state and error code. taskId starts at -1, and speed and progress start at zero.
 */
package app.download2;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.mod.download.DownloadState;

public class DownloadTask {//一个下载文件所需的信息
    public Music music;
    public MusicQuality quality;
    public int errorCode;
    public long fileSize;
    public float speed = 0.0f;
    public float progress = 0.0F;
    public int taskId = -1;
    public int retryCount;
    public DownloadState state;
}
