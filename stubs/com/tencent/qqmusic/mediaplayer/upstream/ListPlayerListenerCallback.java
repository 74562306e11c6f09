package com.tencent.qqmusic.mediaplayer.upstream;

import com.tencent.qqmusic.mediaplayer.PlayerListenerCallback;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// A player listener that belongs to one player of a list and can drop what it holds.
public interface ListPlayerListenerCallback extends PlayerListenerCallback {
    void clear();
}
