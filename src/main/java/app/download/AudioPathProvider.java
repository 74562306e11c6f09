/*
 * Generates the download-mode path for a task under its own directory, read once from
 * CacheDirPaths at class load, unless the SwordProxy hook answers first.
 */
package app.download;

import android.text.TextUtils;

import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.changtingkit.core.play.download.DownloadTask;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

public class AudioPathProvider extends AbstractPathProvider {

    protected static final String audioBaseDir;
    static {
        audioBaseDir = CacheDirPaths.getDirectory(2);
    }

    @Override
    public String getAudioFilePath(DownloadTask task) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null) {
            if (((switches[1378] >> 6) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(task, this, 11031);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
        }

        // Same layout as getDefaultPath but rooted at audioBaseDir and ending in .audio; bookId 7,
        // chapterId 3 and quality hq give audioBaseDir, 7, the separator, then
        // tingshu.7.3.hq.audio.
        StringBuilder sb = new StringBuilder();
        sb.append(audioBaseDir);
        sb.append(task.bookId + File.separator);
        sb.append("tingshu").append(".");
        sb.append(task.bookId).append(".");
        sb.append(task.chapterId).append(".");
        if (!TextUtils.isEmpty(task.quality)) {
            sb.append(task.quality);
        }
        sb.append(".").append("audio");
        return sb.toString();
    }
}
