package com.tencent.qqmusic.mediaplayer;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// Why an output device is (re)created.
public enum CreateType {
    NORMAL,
    FORMAT_CHANGED
}
