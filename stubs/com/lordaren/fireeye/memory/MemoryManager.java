/* Stand-in for the FireEye memory SDK's entry point, which cannot be had here: its settings (heap
 * dump analysis and activity leak fixing both off) and the report trigger, which takes the report
 * request and only logs it. */
package com.lordaren.fireeye.memory;

import app.session.ReportRequest;
import com.lordaren.fireeye.memory.util.MemoryLogger;

public final class MemoryManager {
    public static final Config config = new Config();

    private MemoryManager() {
    }

    public static final class Config {
        private boolean analysisHprof;
        private boolean enableFixActivityLeak;

        public boolean getAnalysisHprof() {
            return analysisHprof;
        }

        public boolean getEnableFixActivityLeak() {
            return enableFixActivityLeak;
        }
    }

    public static void report(ReportRequest request) {
        MemoryLogger.debug("MemoryManager", "report " + request.getSource());
    }
}
