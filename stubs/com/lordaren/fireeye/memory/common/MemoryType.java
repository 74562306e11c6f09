/* Stand-in for the FireEye memory SDK's monitored memory kinds, which cannot be had here. */
package com.lordaren.fireeye.memory.common;

public enum MemoryType {
    OOM,
    DALVIK,
    NATIVE,
    FD,
    THREAD_COUNT,
    VIRTUAL_MEMORY,
    PSS,
    PAGE
}
