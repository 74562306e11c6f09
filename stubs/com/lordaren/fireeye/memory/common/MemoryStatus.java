/* Stand-in for the FireEye memory SDK's status snapshot, which cannot be had here: the Java heap use when it was taken. */
package com.lordaren.fireeye.memory.common;

public class MemoryStatus {
    private final long usedHeap;
    private final long maxHeap;

    public MemoryStatus() {
        Runtime runtime = Runtime.getRuntime();
        usedHeap = runtime.totalMemory() - runtime.freeMemory();
        maxHeap = runtime.maxMemory();
    }

    @Override
    public String toString() {
        return "heap " + usedHeap / 1024 + "K/" + maxHeap / 1024 + "K";
    }
}
