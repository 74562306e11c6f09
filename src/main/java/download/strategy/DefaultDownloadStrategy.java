/*
 * Download strategy that keeps the base temp path but names the saved file after the song, as
 * title-artist.format. Cached plays and prefetches go to a cache folder with a cache_ prefix, and
 * other downloads go to the player's download folder. finishDownload turns the temp file into the
 * saved one, either by kwm encryption or by tagging and moving it. It then drops the record and
 * file of an earlier copy of the same rid, updates the Music with path, size and format, and
 * records the new file for its bitrate. When a method's SwordSwitches bit is set, SwordProxy may
 * answer it first.
 */
package download.strategy;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.unkeep.base.bean.Sign;
import cn.zenrevik.unkeep.service.downloader.DownloadService;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.PlayerManager;

/**
 * 默认下载策略一一对应缓存的文件和命名
 *
 */
public class DefaultDownloadStrategy extends BaseDownloadStrategy {

    private static final String TAG = "DownloadMusicStrategy";

    @Override
    public String getTempPath(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1904] >> 4 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15237);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        return super.getTempPath(task);
    }

    @Override
    public String getSavePath(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1905] >> 3 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15244);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        return buildCacheFileName(task);
    }


    @Override
    public boolean finishDownload(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1905] >> 4 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15245);
            if (res.isSupported) {
                return (boolean) res.result;
            }
        }
        boolean ret;
        String tempPath = task.tempPath;
        String savePath = task.savePath;
        Logger2.debug(TAG, "onSuccess: ");
        // When temp is null or equals the save path nothing is converted; only the Music fields
        // and the file record are updated.
        if (tempPath != null && !tempPath.equals(savePath)) {
            // The earlier record is read before deleteFileInfo removes it, so its path can still
            // be deleted once the new file is in place.
            DownloadService.TempFileInfo info = DownloadService.queryFileInfo(task.music.rid, 0);
            if (f(task)) {
                // For example, bitrate 320 and format "MP3" give "320mp3".
                String pstr = (task.bitrate + task.format).toLowerCase();
                Sign sign = new Sign();
                // A blank Sign is used when the provider yields none.
                if (!(task.signProvider == null || task.signProvider.parseCode() == null)) {
                    sign = task.signProvider.parseCode();
                }
                ret = DownloadService.encryptToKwm(tempPath, savePath, sign, pstr, task.music, task.bitrate);
                DownloadService.deleteTempFile(tempPath);
            } else {
                DownloadService.writeMusicTag(task.tempPath, task.music);
                ret = DownloadService.moveTempFile2SavePath(task.tempPath, task.savePath);
            }
            // On failure the old record and file are kept, and the Music is not updated.
            if (!ret) {
                return false;
            }
            DownloadService.deleteFileInfo(task.music.rid);
            // The old file is kept when it is the very file just saved.
            if (info != null && !info.path.equals(task.savePath)) {
                FileUtils.delete(info.path);
            }
        }
        Music music = task.music;
        music.filePath = task.savePath;
        music.fileSize = FileUtils.getFileLength(task.savePath);
        task.music.fileFormat = FileUtils.getExtension(task.savePath);
        // A bitrate of 0 or less records no file info.
        if (task.bitrate > 0) {
            DownloadService.saveFileInfo(task.music.rid, task.bitrate, task.savePath);
        }
        g(task);
        return true;
    }


    public String buildCacheFileName(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1907] >> 6 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15263);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        StringBuilder sb = new StringBuilder(CacheDirPaths.getDirectory(2));
        // Play and prefetch use the cache folder with a cache_ prefix. Other types switch to the
        // player's download folder when one is set, and otherwise stay in the cache folder without
        // the prefix.
        if (task.downType == DownloadProxy.DownType.PLAY || task.downType == DownloadProxy.DownType.PREFETCH) {
            sb.append("cache_");
        } else if (PlayerManager.getInstance().getDownloadDir() != null && !TextUtils.isEmpty(PlayerManager.getInstance().getDownloadDir())) {
            sb = new StringBuilder(PlayerManager.getInstance().getDownloadDir());
        }
        // Title and artist are each cut to 48 characters before toValidFileName; for example, a
        // 60-character title keeps its first 48.
        if (task.music.name == null || task.music.name.length() <= 48) {
            sb.append(FileUtils.toValidFileName(task.music.name));
        } else {
            sb.append(FileUtils.toValidFileName(task.music.name.substring(0, 48)));
        }
        sb.append('-');
        if (task.music.artist == null || task.music.artist.length() <= 48) {
            sb.append(FileUtils.toValidFileName(task.music.artist));
        } else {
            sb.append(FileUtils.toValidFileName(task.music.artist.substring(0, 48)));
        }
        sb.append('.');
        sb.append(task.format);
        if (f(task)) {
            sb.append('.');
            sb.append("");
        }
        return sb.toString();
    }
}
