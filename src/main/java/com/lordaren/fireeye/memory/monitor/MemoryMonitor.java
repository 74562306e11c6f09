/*
 * A memory sample that also accepts Kotlin level listeners returning Unit and reports when it last
 * sampled.
 */
package com.lordaren.fireeye.memory.monitor;

import com.lordaren.fireeye.memory.common.MemoryLevel;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public interface MemoryMonitor extends MemorySample {
    void addLevelListener(Function1<? super MemoryLevel, Unit> listener);

    long getLastSampleTime();
}
