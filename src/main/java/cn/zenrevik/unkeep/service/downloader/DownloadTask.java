package cn.zenrevik.unkeep.service.downloader;

import app.info.CodeInfo;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.mod.download.DownloadDelegate;
import cn.zenrevik.service.DownloadProxy;

import download.strategy.DownloadStrategy;

/**
 * One download of the service: what to fetch (music, quality, kind), where to (tempPath while it
 * runs, savePath when done) and what the anti-stealing answer gave (url, format, bitrate, size,
 * signProvider).
 */
public class DownloadTask {
    public int taskId = -1;
    public Music music;
    public MusicQuality quality;
    public DownloadProxy.DownType downType;
    public DownloadDelegate delegate;
    /** The play listener of a play or prefetch task. */
    public Object playListener;
    public DownloadStrategy strategy;

    public String url;
    public String format;
    public int bitrate;
    public int size;
    public String label;
    /** The anti-stealing answer; it also yields the sign of an encrypted file. */
    public CodeInfo codeInfo;
    public CodeInfo signProvider;

    public String tempPath;
    public String savePath;
    /** The file the part downloader writes (the temp file). */
    public String filePath;
    public int retryCount;
}
