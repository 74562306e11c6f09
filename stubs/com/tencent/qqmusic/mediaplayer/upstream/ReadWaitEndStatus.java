package com.tencent.qqmusic.mediaplayer.upstream;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// How a wait for buffered data ended.
public enum ReadWaitEndStatus {
    DATA_READY,
    STREAM_END,
    ERROR
}
