/*
 * Uploads a file to a URL supplied by a subclass, and zips and uploads queued requests on a pool
 * thread. enqueue asks the subclass for an ArchiveInfo and records the archive path in
 * pendingTasks, so a second request for the same path is dropped while the first is in flight. It
 * then zips the source and passes the archive through uploadPath and uploadFile, which check the
 * file, the network and the URL before building an UploadRunnable. Failures before the upload
 * starts free the pending entry and report through the callback. Most methods first test a bit in
 * SwordSwitches.switches1 and return early when the SwordProxy call reports the call as supported.
 */
package cn.zenrevik.base.develop.compose.upload;

import android.os.Looper;
import android.text.TextUtils;

import cn.zenrevik.base.config.ConfigFacade;
import app.util4.BaseUploader;
import app.util6.ZipUtil;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractUploader extends BaseUploader {

    /**
     * Maps an archive path to its request while a zip or upload for that path is running; it is
     * concurrent because pool tasks and upload listeners add and remove entries from different
     * threads.
     */
    private final ConcurrentHashMap<String, UploadRequest> pendingTasks = new ConcurrentHashMap<>();

    /**
     * An empty or null path is ignored without calling the callback, unlike uploadFile, which
     * reports a null file.
     */
    public void uploadPath(final String path, final UploadCallback callback, final HashMap<String, String> params) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1068] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{path, callback, params}, this, 8552).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        uploadFile(new File(path), callback, params);
    }

    public void uploadFile(File file, final UploadCallback callback, final HashMap<String, String> params) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1069] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{file, callback, params}, this, 8556).isSupported) {
            return;
        }
        if (file == null) {
            if (callback != null) {
                callback.onFailure("null file");
            }
            return;
        }

        // The absolute path is the key passed to removePending, so it frees the entry enqueue
        // registered only when that entry used the same absolute path.
        final String path = file.getAbsolutePath();
        // Missing files and directories fail here; each early failure removes the pending entry so
        // that a later enqueue of the same path is not blocked.
        if (!file.exists() || !file.isFile()) {
            removePending(path);
            if (callback != null) {
                callback.onFailure("file type error");
            }
            return;
        }
        if (!NetworkStateUtil.isConnected()) {
            removePending(path);
            if (callback != null) {
                callback.onFailure("network is not available");
            }
            return;
        }
        String uploadUrl = getUploadUrl();
        if (TextUtils.isEmpty(uploadUrl)) {
            removePending(path);
            if (callback != null) {
                callback.onFailure("upload url is empty");
            }
            return;
        }

        // The remote name is prefixed with the stored login uid, or with the device id when none
        // is stored; for example, uid "123" and file "a.zip" give "123-a.zip".
        String deviceId = ConfigFacade.getString("", "login_uid", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ScreenUtils.getDeviceId();
        }
        String fileName = deviceId + "-" + file.getName();

        Runnable uploadThread = new UploadRunnable(this, uploadUrl, file, fileName, params, callback, path);
        // On the main thread the upload goes to the pool, keeping network work off that thread; on
        // any other thread, such as enqueue's pool task, it runs inline.
        if (isMainThread()) {
            KwThreadPool.execute(uploadThread);
        } else {
            uploadThread.run();
        }
    }

    /**
     * Returns the source file and the zip path to write; a null result, a null file or an empty
     * path makes enqueue stop without a callback.
     */
    public abstract ArchiveInfo prepareArchive(UploadRequest request);

    public void enqueue(final UploadRequest request) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1067] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(request, this, 8540).isSupported) {
            return;
        }
        // An empty path drops the request without calling its callback.
        if (TextUtils.isEmpty(request.path)) {
            return;
        }
        final String path = request.path;
        KwThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                byte[] runSwitches = SwordSwitches.switches1;
                if (runSwitches != null && (runSwitches[1065] >> 3 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 8524).isSupported) {
                    return;
                }
                ArchiveInfo archive = prepareArchive(request);
                if (archive == null) {
                    return;
                }
                File file = archive.file;
                String zipPath = archive.path;
                if (file == null || TextUtils.isEmpty(zipPath)) {
                    return;
                }
                // registerPending returns true when the path is already pending, so a duplicate
                // request returns here and its callback is never called.
                if (registerPending(zipPath, request)) {
                    return;
                }
                try {
                    // Removes any leftover archive at the zip path before zipping; the result of
                    // delete is not checked.
                    File zipFile = new File(zipPath);
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    ZipUtil.zip(file);
                    uploadPath(zipPath, request.callback, request.params);
                } catch (Exception e) {
                    removePending(zipPath);
                    if (request.callback != null) {
                        request.callback.onFailure(path);
                        request.callback = null;
                    }
                }
            }
        });
    }

    /**
     * Codes 1000 to 1003 are final: UploadRunnable sends them to onFailure and every other code to
     * onError. For example, 1002 goes to onFailure and 500 goes to onError.
     */
    final boolean isRetryable(int errCode) {
        return errCode != 1001
                && errCode != 1000
                && errCode != 1002
                && errCode != 1003;
    }

    /**
     * Returns the request that was pending for the path, or null if there was none; any exception
     * from the map, such as the one ConcurrentHashMap throws for a null key, is swallowed and also
     * gives null.
     */
    final UploadRequest removePending(String path) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1072] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(path, this, 8584);
            if (proxyResult.isSupported) {
                return (UploadRequest) proxyResult.result;
            }
        }
        UploadRequest request = null;
        try {
            request = pendingTasks.remove(path);
        } catch (Exception e) {

        }
        return request;
    }

    /**
     * putIfAbsent checks and inserts in one atomic step, so of two concurrent calls for the same
     * path only one gets false and goes on to zip.
     */
    public boolean registerPending(String path, UploadRequest request) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1067] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{path, request}, this, 8544);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        boolean result = pendingTasks.putIfAbsent(path, request) != null;
        return result;
    }

    private boolean isMainThread() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1072] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 8579);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Compares the current thread's id with the id of the main looper's thread.
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    /**
     * An empty return makes uploadFile fail with "upload url is empty".
     */
    abstract String getUploadUrl();
}
