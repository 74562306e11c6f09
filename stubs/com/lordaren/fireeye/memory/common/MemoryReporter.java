/* Stand-in for the FireEye memory SDK's reporter, which cannot be had here: it logs the reported
 * values and keeps the parameters of a report; nothing is uploaded. */
package com.lordaren.fireeye.memory.common;

import com.lordaren.fireeye.memory.util.MemoryLogger;

import java.util.HashMap;
import java.util.Map;

public final class MemoryReporter {
    private static final Map<String, String> params = new HashMap<>();

    private MemoryReporter() {
    }

    public static synchronized void report(MemoryType type, int value) {
        params.put(String.valueOf(type), String.valueOf(value));
        MemoryLogger.debug("MemoryReporter", type + " = " + value);
    }

    public static synchronized void start() {
        params.put("reportStart", String.valueOf(System.currentTimeMillis()));
    }

    public static synchronized void finish() {
        params.remove("reportStart");
    }

    public static synchronized Map<String, String> getParams() {
        return new HashMap<>(params);
    }
}
