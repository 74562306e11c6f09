/*
 * Carries one prepared upload to UploadHelper and turns its results into UploadCallback calls. run
 * passes the URL, file, remote name and params to UploadHelper.upload together with a
 * ResultListener. The listener forwards progress unchanged. On an error it uses
 * AbstractUploader.isRetryable to choose between onError and onFailure, and then frees the pending
 * entry for path.
 */
package cn.zenrevik.base.develop.compose.upload;

import app.util6.UploadHelper;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.HashMap;

class UploadRunnable implements Runnable {

    final String url;
    final File file;
    final String fileName;
    final HashMap params;
    final UploadCallback callback;
    /**
     * The absolute file path is both the key into the uploader's pending map and the value
     * reported to the callback.
     */
    final String path;
    final AbstractUploader uploader;

    UploadRunnable(AbstractUploader uploader, String url, File file, String fileName, HashMap params, UploadCallback callback, String path) {
        this.uploader = uploader;
        this.url = url;
        this.file = file;
        this.fileName = fileName;
        this.params = params;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1064] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 8520).isSupported) {
            return;
        }
        // The listener receives this runnable so that it can reach callback, path and uploader
        // after the call returns.
        UploadHelper.upload(url, file, fileName, params, new ResultListener(this));
    }

    class ResultListener implements UploadHelper.UploadListener {

        final UploadRunnable runnable;

        ResultListener(UploadRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onProgress(long progress, long total) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[1066] >> 3 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{progress, total}, this, 8532).isSupported) {
                return;
            }
            // Without a callback, progress is dropped.
            if (runnable.callback != null) {
                runnable.callback.onProgress(progress, total);
            }
        }

        @Override
        public void onError(int code, String msg) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[1065] >> 2 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{code, msg}, this, 8523).isSupported) {
                return;
            }
            // For example, code 1001 calls onFailure(path), while code 404 calls onError(path,
            // 404, msg).
            if (runnable.callback != null) {
                boolean retryable = runnable.uploader.isRetryable(code);
                if (retryable) {
                    runnable.callback.onError(runnable.path, code, msg);
                } else {
                    runnable.callback.onFailure(runnable.path);
                }
            }
            // The pending entry is removed even when there is no callback, so the same path can be
            // enqueued again; the removed request's callback is cleared.
            UploadRequest request = runnable.uploader.removePending(runnable.path);
            if (request != null) {
                request.callback = null;
            }
        }
    }
}
