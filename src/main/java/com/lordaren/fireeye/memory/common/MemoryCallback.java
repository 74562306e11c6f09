/*
 * Defines the callback a memory component reports to: tag and level setup, PSS and RSS samples,
 * events with extras, stats, flush and reset.
 */
package com.lordaren.fireeye.memory.common;

import java.util.HashMap;
import java.util.Map;

public interface MemoryCallback {
    void flush();

    Map<String, String> getStatsMap();

    void reportEvent(int type, HashMap<String, String> extras, String message);

    void setTag(String tag);

    void setLevel(int level);

    void recordSample(int sampleTime, int dumpMode, long PSS, long RSS);

    void reset();

    void onMemoryTypeChanged(MemoryType memoryType, int level);

}
