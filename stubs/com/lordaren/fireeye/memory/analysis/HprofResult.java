/* Stand-in for the FireEye memory SDK's heap dump result, which cannot be had here. */
package com.lordaren.fireeye.memory.analysis;

public class HprofResult {
    private final String hprofPath;

    public HprofResult(String hprofPath) {
        this.hprofPath = hprofPath;
    }

    public String getHprofPath() {
        return hprofPath;
    }
}
