/*
 * Download strategy for kwm files. The temp file goes in cache folder 7 and the saved file in
 * folder 21, both under the same name built from the rid and a quality suffix. finishDownload
 * reports success without moving when the two paths match; otherwise it moves the temp file onto
 * the save path. When a method's SwordSwitches bit is set, it can defer to SwordProxy.
 */
package download.strategy;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.unkeep.service.downloader.DownloadService;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KwmDownloadStrategy extends BaseDownloadStrategy {
    @Override
    public String getTempPath(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1904] >> 1 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15234);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        String savePath = CacheDirPaths.getDirectory(7);
        return savePath + buildTempFileName(task);
    }

    @Override
    public String getSavePath(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1904] >> 7 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15240);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        String savePath = CacheDirPaths.getDirectory(21);
        return savePath + buildTempFileName(task);
    }

    @Override
    public boolean finishDownload(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1901] >> 5 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15214);
            if (res.isSupported) {
                return (boolean) res.result;
            }
        }
        // Equal paths short-circuit to true, so no move is attempted on a file already in place.
        return task.tempPath.equals(task.savePath) || DownloadService.moveTempFile2SavePath(task.tempPath, task.savePath);
    }


    private String buildTempFileName(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1903] >> 3 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15228);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        // For example, rid 123 gives "123" followed by the quality suffix.
        String name = task.music.rid + "" + qualitySuffix(task.quality) + "";
        return name;
    }

    private String qualitySuffix(MusicQuality level) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1902] >> 4 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(level, this, 15221);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        // Both branches yield an empty string, so a null level and every quality give the same
        // suffix.
        return (level == null || level.ordinal() <= MusicQuality.FLUENT.ordinal()) ? "" : "";
    }
}
