package com.tencent.qqmusic.mediaplayer.audioplaylist;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// One track of a play list file.
public class TrackInfo {
}
