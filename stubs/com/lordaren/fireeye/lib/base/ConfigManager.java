/* Stand-in for the FireEye SDK's remote plugin configuration, which cannot be had here: no configuration is fetched. */
package com.lordaren.fireeye.lib.base;

import org.json.JSONObject;

public final class ConfigManager {
    public static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    /** Per-plugin settings by plugin name; null while none were fetched. */
    public JSONObject getPluginConfigs() {
        return null;
    }
}
