/*
 * Maps a scene to one of its media urls, derives a cache file name from that url, reports a cached
 * copy if one exists, and downloads a new one on the network pool. Audio uses the scene url; video
 * uses the detail or content url, chosen by altUrl.
 */
package cn.zenrevik.mvp.presenter;

import android.text.TextUtils;

import app.callback2.ApiCallback;

import cn.zenrevik.base.bean.quku.SoundSceneInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.CacheDirPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Relax scene page: the scene's media urls and a local copy of each, so that a later visit plays
 * from the cache. A copy is written under a temporary name and renamed when complete.
 */
public class SoundScenePresenter extends BasePresenter<ApiCallback> {

    private static final String TAG = "SoundScenePresenter";
    private static final String CACHE_DIR = "relax";

    public static String buildAudioUrl(SoundSceneInfo sceneInfo) {
        return sceneInfo.getUrl();
    }

    private static String mediaUrl(SoundSceneInfo sceneInfo, boolean audio, boolean altUrl) {
        if (audio) {
            return buildAudioUrl(sceneInfo);
        }
        return altUrl ? sceneInfo.getDetail() : sceneInfo.getContent();
    }

    /**
     * The name joins the scene id, _a_ or _v_, and the hex of the url's hashCode, so a changed url
     * gives a new file and the old copy is no longer matched. Null for an empty url, which both
     * callers treat as nothing to cache.
     */
    private static File cacheFile(SoundSceneInfo sceneInfo, boolean audio, boolean altUrl) {
        String url = mediaUrl(sceneInfo, audio, altUrl);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File dir = new File(CacheDirPaths.getDirectory(3), CACHE_DIR);
        return new File(dir, sceneInfo.getSceneId() + (audio ? "_a_" : "_v_") + Integer.toHexString(url.hashCode()));
    }

    /**
     * The path of the complete local copy, or null when there is none.
     */
    public String getCachedUrl(SoundSceneInfo sceneInfo, boolean audio, boolean altUrl) {
        File file = cacheFile(sceneInfo, audio, altUrl);
        // A zero-length file counts as no copy.
        return file != null && file.isFile() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    /**
     * Fetches a fresh local copy in the background, replacing the old one.
     */
    public void updateCache(SoundSceneInfo sceneInfo, boolean audio, boolean altUrl) {
        final String url = mediaUrl(sceneInfo, audio, altUrl);
        final File target = cacheFile(sceneInfo, audio, altUrl);
        // No url means no file to write, so nothing is fetched.
        if (target == null) {
            return;
        }
        KwThreadPool.runJob(KwThreadPool.JobType.NET, () -> download(url, target));
    }

    private static void download(String url, File target) {
        // getCachedUrl looks only at target, so a copy still being written is never reported.
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            File dir = target.getParentFile();
            // If the cache folder cannot be made, the download is skipped.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status but 200 ends the job before the temp file is opened, leaving the old copy
            // in place.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // If the rename fails, the temp file is removed so it does not linger.
            if (!temp.renameTo(target)) {
                temp.delete();
            }
        } catch (Exception e) {
            // Any error is logged and the partial temp file removed; an older copy, if any, stays.
            Logger2.warn(TAG, "cache " + url + " failed: " + e.getMessage());
            temp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
