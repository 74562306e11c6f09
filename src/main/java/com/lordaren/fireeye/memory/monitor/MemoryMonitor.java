package com.lordaren.fireeye.memory.monitor;

import com.lordaren.fireeye.memory.common.MemoryLevel;

import callback.LyricsNotifier;

import kotlin.Unit;

public interface MemoryMonitor extends MemorySample {
    void addLevelListener(LyricsNotifier<? super MemoryLevel, Unit> listener);

    long getLastSampleTime();
}
