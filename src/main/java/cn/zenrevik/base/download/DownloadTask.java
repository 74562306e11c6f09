package cn.zenrevik.base.download;

import android.os.Handler;

/**
 * What a DownloadCore needs of a task: its address, its part file (localPath) and finished file
 * (savePath), and the run state the core keeps on it.
 */
public class DownloadTask {
    public int taskId;
    public String name;
    public String url;
    public int size;
    public String localPath;
    public String savePath;
    public int downloaded;
    public int statusCode;
    /** The handler the core's callbacks run on; null: the app's main handler. */
    public Handler handler;
    public volatile boolean running;
    public volatile boolean started;
    public volatile boolean active = true;
}
