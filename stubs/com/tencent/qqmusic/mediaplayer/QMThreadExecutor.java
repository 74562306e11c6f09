package com.tencent.qqmusic.mediaplayer;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// Runs a player's background work.
public interface QMThreadExecutor {
    void execute(Runnable command, Thread.UncaughtExceptionHandler handler);
}
