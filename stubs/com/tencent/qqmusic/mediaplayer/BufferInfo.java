package com.tencent.qqmusic.mediaplayer;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// A buffer of 16-bit PCM bytes.
public class BufferInfo {
    public byte[] byteBuffer;
    public int bufferSize;
}
