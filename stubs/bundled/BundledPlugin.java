/* Stand-in for the FireEye SDK's bundled plugin set, which cannot be had here: it monitors nothing. */
package bundled;

import pluginapi.BasePlugin;

public class BundledPlugin extends BasePlugin {
    @Override
    public String getName() {
        return "bundled";
    }
}
