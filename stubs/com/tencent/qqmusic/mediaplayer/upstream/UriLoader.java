package com.tencent.qqmusic.mediaplayer.upstream;

import java.util.concurrent.TimeUnit;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// Resolves the address of a stream before a player opens it.
public interface UriLoader {
    interface Callback {
        void onSucceed(StreamingRequest request);

        void onFailed(Throwable cause);

        void onCancelled();
    }

    boolean isLoading();

    void cancelLoading();

    void startLoading(long timeout, TimeUnit unit, Callback callback);
}
