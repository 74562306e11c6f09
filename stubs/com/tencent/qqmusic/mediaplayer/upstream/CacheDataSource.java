package com.tencent.qqmusic.mediaplayer.upstream;

import java.io.IOException;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// The online source a player buffers; only its listener is used by the app.
public class CacheDataSource {
    public interface Listener {
        void onBufferStarted(long bufferTime);

        void onBufferEnded(long bufferTime, int bufferRemainMs, ReadWaitEndStatus status);

        int getPlayerRemainBufferTimeMs();

        void onTransferStart();

        void onBytesTransferred(long bytesTransferred, long startTimeMs);

        void onBytesTransferring(long bytes, long timeUs);

        void onUpStreamTransfer(long upStreamRateKbps, long upStreamBytes);

        void onBytesTransferError(long bytesTransferred, long startTime, long timeUs);

        void onStreamingFinished();

        void onTransferEnd();

        long onStreamingError(IOException exception);
    }
}
