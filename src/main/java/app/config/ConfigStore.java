/*
 * Resolves a configuration value by group name and key, returning the caller's fallback whenever
 * the group, the entry or its value is absent. A SwordProxy hook may answer first; otherwise
 * lookup goes from groups to ConfigGroup.getItem to Entry.getValue. A native library is loaded
 * once in the static initializer, before any instance exists.
 */
package app.config;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

import java.util.Map;

public class ConfigStore extends AbstractConfig {

    private Map<String, ConfigGroup> groups;

    static {
        LibraryLoader.load("", "");
    }

    public ConfigStore() {
        super("", "");
        groups = null;
    }

    public final String lookup(String groupName, String key, String fallback) {
        byte[] flags = SwordSwitches.switches1;
        if (flags != null && ((flags[1365] >> 6) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(
                    new Object[]{groupName, key, fallback}, this, 10927);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        if (groups == null || groups.size() == 0) {
            return fallback;
        }

        ConfigGroup group = groups.get(groupName);
        if (group != null) {
            ConfigGroup.Entry entry = group.getItem(key);
            if (entry != null) {
                // A present entry whose value is null still yields fallback.
                return entry.getValue() != null ? entry.getValue() : fallback;
            }
        }
        return fallback;
    }
}
