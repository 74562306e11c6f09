/*
 * Callback that receives a memory sample together with its new level.
 */
package com.lordaren.fireeye.memory.monitor;

import com.lordaren.fireeye.memory.common.MemoryLevel;

public interface MemoryLevelListener {
    void onLevelChanged(MemorySample sample, MemoryLevel level);
}
