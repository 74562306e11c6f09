package com.tencent.qqmusic.mediaplayer.seektable;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// Maps play times to byte offsets of a source.
public interface SeekTable {
}
