/* Stand-in for the FireEye SDK's plugin safe mode, which cannot be had here: a plugin whose last
 * initialisation began but never ended (a crash during init) is held back; kept in memory only. */
package com.lordaren.fireeye.lib.base.plugin.safemode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginSafeMode {
    public static final PluginSafeMode INSTANCE = new PluginSafeMode();

    private final Map<String, Long> started = new ConcurrentHashMap<>();

    private PluginSafeMode() {
    }

    public boolean isInSafeMode(String pluginName) {
        return pluginName != null && started.containsKey(pluginName);
    }

    public void markInitStart(String pluginName, long time) {
        started.put(pluginName, time);
    }

    public void markInitEnd(String pluginName, long time) {
        started.remove(pluginName);
    }
}
