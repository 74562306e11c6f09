package cn.zenrevik.unkeep.service.downloader.antistealing;

import app.info.CodeInfo;

import cn.zenrevik.base.http.HttpResult;

/**
 * A request for the real (signed) address of a file. play() sends it; the listener hears the
 * answer.
 */
public interface AntiStealing<T extends CodeInfo> {

    /** What the request is made for; buildUrl may read it. */
    interface Callback {
    }

    void play(Callback callback);

    void cancel();

    boolean isRunning();

    String getUrl();

    HttpResult getResult();
}
