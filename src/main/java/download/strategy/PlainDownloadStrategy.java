/*
 * Download strategy that uses the save path the task already carries. getSavePath returns it
 * unchanged, and getTempPath derives the temp path from it through normalizePath. finishDownload
 * moves the temp file onto the save path. getTempPath, finishDownload and normalizePath can first
 * be answered by SwordProxy when their SwordSwitches bit is set.
 */
package download.strategy;

import cn.zenrevik.unkeep.service.downloader.DownloadService;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlainDownloadStrategy implements DownloadStrategy {
    @Override
    public String getTempPath(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1901] >> 0 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15209);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        return normalizePath(task.savePath);
    }

    @Override
    public String getSavePath(DownloadTask task) {
        return task.savePath;
    }

    @Override
    public boolean finishDownload(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1901] >> 3 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15212);
            if (res.isSupported) {
                return (boolean) res.result;
            }
        }
        return DownloadService.moveTempFile2SavePath(task.tempPath, task.savePath);
    }


    public static String normalizePath(String path) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1902] >> 0 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(path, null, 15217);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        // String concatenation turns a null path into the text "null", so the result is never
        // null.
        return path + "";
    }

}
