/*
 * A reading that reports its memory type and an int value.
 */
package com.lordaren.fireeye.memory.monitor;

import com.lordaren.fireeye.memory.common.MemoryType;

public interface MemorySample {
    MemoryType type();

    int getValue();
}
