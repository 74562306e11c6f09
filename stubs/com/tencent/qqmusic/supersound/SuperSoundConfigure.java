/*
 * Each setter only stores its argument in a package-level static field that SuperSoundJni reads
 * where it logs and reports effects; a later call replaces the earlier sink, and passing null
 * turns that service off.
 */
package com.tencent.qqmusic.supersound;

// Stand-in for the SuperSound audio engine SDK (com.tencent.qqmusic.supersound), which no registry serves.
// The host services the engine calls: log, settings store, downloads, HTTP and notifications.
public class SuperSoundConfigure {
    public interface SuperSoundLog {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void e(String tag, String msg);

        void e(String tag, String msg, Throwable throwable);
    }

    public interface SPListener {
        String getSP(String key);

        void deleteSP(String key);

        void setSP(String key, String value);
    }

    public interface DownloaderCallback {
        void onResult(int code, String path);
    }

    public interface Downloader {
        void download(String url, String path, DownloaderCallback callback);
    }

    public interface HTTPRequestCallback {
        void onResult(int code, String body);
    }

    public interface HTTPRequest {
        void request(int method, String url, String body, HTTPRequestCallback callback);
    }

    public interface UniteHTTPRequestCallback {
        void onResult(int code, String body);
    }

    public interface UniteHttpRequest {
        void requestUnite(String module, String method, String param, UniteHTTPRequestCallback callback);
    }

    public interface SetEffectCallback {
        void onSetEffectCallback(int type, int id, int result);
    }

    public interface CommonNotify {
        void onNotify(int what, String msg);
    }

    static SuperSoundLog log;
    static SPListener spListener;
    static Downloader downloader;
    static HTTPRequest httpRequest;
    static UniteHttpRequest uniteHttpRequest;
    static SetEffectCallback effectCallback;
    static CommonNotify commonNotify;

    public static void setSuperSoundLog(SuperSoundLog superSoundLog) {
        log = superSoundLog;
    }

    public static void setSPListener(SPListener listener) {
        spListener = listener;
    }

    public static void setDownloader(Downloader d) {
        downloader = d;
    }

    public static void setHTTPRequest(HTTPRequest request) {
        httpRequest = request;
    }

    public static void setUniteHTTPRequest(UniteHttpRequest request) {
        uniteHttpRequest = request;
    }

    public static void setEffectCallback(SetEffectCallback callback) {
        effectCallback = callback;
    }

    public static void setCommonNotify(CommonNotify notify) {
        commonNotify = notify;
    }
}
