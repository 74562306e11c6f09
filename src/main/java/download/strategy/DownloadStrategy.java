/*
 * Contract for a download's two file locations, the in-progress temp file and the final saved
 * file, and for turning one into the other.
 */
package download.strategy;

import cn.zenrevik.unkeep.service.downloader.DownloadTask;

public interface DownloadStrategy {

    /**
     * 获取下载缓存路径
     */
    String getTempPath(DownloadTask task);

    /**
     * 获取真实的下载存储路径
     */
    String getSavePath(DownloadTask task);

    /**
     * 下载到缓存路径后
     * 调用进行转化处理
     * @return 已成功处理完毕
     */
    boolean finishDownload(DownloadTask task);


}
