/* Stand-in for the FireEye memory SDK's severity levels, which cannot be had here; later constants are more severe. */
package com.lordaren.fireeye.memory.common;

public enum MemoryLevel {
    NORMAL,
    HIGH,
    CRITICAL
}
