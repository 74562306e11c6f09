/*
 * Download strategy for played songs that keeps the base play cache paths and adds a fuller finish
 * step. finishDownload rejects empty paths. It then either encrypts the temp file into the kwm
 * container or transfers it by copy-move, move or copy as DownloadService allows, tagging the
 * saved file after a transfer. On success it trims the play cache and deletes any leftover temp
 * file.
 */
package download.strategy;

import android.text.TextUtils;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.unkeep.base.bean.Sign;
import cn.zenrevik.unkeep.service.downloader.DownloadService;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayMusicStrategy extends BaseDownloadStrategy {

    private static final String TAG = "PlayMusicStrategy";

    @Override
    public String getTempPath(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1903] >> 0 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15225);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        return super.getTempPath(task);
    }

    @Override
    public String getSavePath(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1903] >> 4 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15229);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        return super.getSavePath(task);
    }

    @Override
    public boolean finishDownload(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1904] >> 0 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 15233);
            if (res.isSupported) {
                return (boolean) res.result;
            }
        }
        boolean isSuccess;
        String tempPath = task.tempPath;
        String path = task.savePath;
        // Both paths must be non-empty; otherwise nothing is touched and false is returned.
        if (TextUtils.isEmpty(tempPath) || TextUtils.isEmpty(path)) {
            Logger2.error(TAG, "playProcess -> onSuccess - > path null");
            return false;
        } else if (f(task)) {
            Logger2.info(TAG, "playProcess -> onSuccess - >needEncryptKwm");
            String pstr = (task.bitrate + task.format).toLowerCase();
            Sign sign = new Sign();
            if (!(task.signProvider == null || task.signProvider.parseCode() == null)) {
                sign = task.signProvider.parseCode();
            }
            isSuccess = DownloadService.encryptToKwm(tempPath, path, sign, pstr, task.music, task.bitrate);
            // The temp file is deleted whether or not encryption succeeded.
            DownloadService.deleteTempFile(tempPath);
        } else {
            // shouldMoveByCopy is checked before canMove, so a path that qualifies for both takes
            // the copy-move branch; a plain copy is the fallback.
            if (DownloadService.shouldMoveByCopy(task.tempPath)) {
                Logger2.info(TAG, "playProcess -> onSuccess - > moveTempFile2SavePathByCopy");
                isSuccess = DownloadService.moveTempFile2SavePathByCopy(task.tempPath, task.savePath);
            } else if (DownloadService.canMove(task.tempPath)) {
                Logger2.info(TAG, "playProcess -> onSuccess - > moveTempFile2SavePath");
                isSuccess = DownloadService.moveTempFile2SavePath(task.tempPath, task.savePath);
            } else {
                Logger2.info(TAG, "playProcess -> onSuccess - > copyTempFile2SavePath");
                isSuccess = DownloadService.copyTempFile2SavePath(task.tempPath, task.savePath);
            }
            if (isSuccess) {
                Logger2.info(TAG, "playProcess -> onSuccess - > copyTempFile2SavePath savepath:" + task.savePath);
                // Tags go on the saved file after the transfer, not on the temp file.
                DownloadService.writeMusicTag(task.savePath, task.music);
            }
        }
        if (isSuccess) {
            // Cache trimming runs after the new file is in place, and h skips this task's save
            // path, so the file just written is never a deletion candidate.
            h(task);
            g(task);
        }
        return isSuccess;
    }
}
