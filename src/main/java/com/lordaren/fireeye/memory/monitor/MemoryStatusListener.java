/*
 * Callback that receives a memory sample together with its level and status.
 */
package com.lordaren.fireeye.memory.monitor;

import com.lordaren.fireeye.memory.common.MemoryLevel;
import com.lordaren.fireeye.memory.common.MemoryStatus;

public interface MemoryStatusListener {
    void onStatusChanged(MemorySample sample, MemoryLevel level, MemoryStatus status);
}
