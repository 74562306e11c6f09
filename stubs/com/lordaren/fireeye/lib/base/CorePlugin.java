/* Stand-in for the FireEye SDK's core plugin, which cannot be had here: it monitors nothing. */
package com.lordaren.fireeye.lib.base;

import pluginapi.BasePlugin;

public class CorePlugin extends BasePlugin {
    @Override
    public String getName() {
        return "core";
    }
}
