/*
 * Decides where a download task's file lives, builds a default path, names the file and checks
 * whether it is complete. Every public method first tests one bit of SwordSwitches.switches1; when
 * that bit is set and SwordProxy reports the call as supported, the proxied result is returned
 * instead of the method's own body. getFilePath falls back to the subclass's getAudioFilePath when
 * the saved path is invalid, so subclasses decide only the generated location.
 */
package app.download;

import android.text.TextUtils;

import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.NameUtils;
import cn.zenrevik.changtingkit.core.play.download.DownloadTask;
import cn.zenrevik.changtingkit.core.play.download.DownloadUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

import provider.PathProvider;

public abstract class AbstractPathProvider implements PathProvider<DownloadTask> {
	
	/**
	 * Set once when the class loads, from CacheDirPaths, and shared by every subclass.
	 */
	protected static final String baseDir;
    static {
        baseDir = CacheDirPaths.getDirectory(16);
    }

    abstract public String getAudioFilePath(DownloadTask task);

    @Override
    public String getFilePath(DownloadTask task) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null) {
            // Tests bit 4 of that byte; a null switches array skips the proxy and runs the local
            // logic.
            if (((switches[1379] >> 4) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(task, this, 11037);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
        }

        // An unusable stored path is replaced by a generated one
        if (DownloadUtils.isInvalidPath(task.savePath)) {
            return getAudioFilePath(task);
        } else {
            return task.savePath;
        }
    }


    @Override
    public String getDefaultPath(DownloadTask task) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null) {
            if (((switches[1378] >> 3) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(task, this, 11028);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
        }

        // Builds baseDir, bookId, the separator, then tingshu.bookId.chapterId.quality. with a
        // trailing dot; bookId 7, chapterId 3 and quality hq give 7, the separator, then
        // tingshu.7.3.hq. after baseDir, and an empty quality leaves two dots at the end.
        StringBuilder sb = new StringBuilder();
        sb.append(baseDir);
        sb.append(task.bookId + File.separator);
        sb.append("tingshu").append(".");
        sb.append(task.bookId).append(".");
        sb.append(task.chapterId).append(".");
        if (!TextUtils.isEmpty(task.quality)) {
            sb.append(task.quality);
        }
        sb.append(".").append("");
        return sb.toString();
    }

	
	@Override
	public String getFileName(DownloadTask task, String charset) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null) {
            if (((switches[1378] >> 1) & 1) > 0) {
                Object[] args = {task, charset};
                SwordProxyResult result = SwordProxy.proxyMoreArgs(args, this, 11026);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
        }

        return NameUtils.buildName(task.chapterId, "", "");
    }
	
	@Override
	public boolean isDownloaded(DownloadTask task) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null) {
            if (((switches[1380] >> 1) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(task, this, 11042);
                if (result.isSupported) {
                    return (boolean) result.result;
                }
            }
        }

        // Completion is judged only from savePath and fileSize, not from any generated path.
        return DownloadUtils.isFileComplete(task.savePath, task.fileSize);
    }

}
