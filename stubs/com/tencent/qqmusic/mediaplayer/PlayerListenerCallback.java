package com.tencent.qqmusic.mediaplayer;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// The listener a player calls on each of its events.
public interface PlayerListenerCallback {
    void onBufferingUpdate(BaseMediaPlayer player, int percent);

    void onCompletion(BaseMediaPlayer player);

    void onError(BaseMediaPlayer player, int what, int extra, int reason);

    void onPrepared(BaseMediaPlayer player);

    void onSeekComplete(BaseMediaPlayer player, int position);

    void onStarted(BaseMediaPlayer player);

    void onStateChanged(BaseMediaPlayer player, int state);
}
