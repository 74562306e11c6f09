package session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.zenrevik.base.log.Logger2;

/**
 * The monitor's session: the master key the reports are filed under, and which monitor types
 * the started plugins enabled and which plugins stayed in safe mode. FireEye tells it both; the
 * reports read them.
 */
public final class TxtParser {

    public static final TxtParser INSTANCE = new TxtParser();

    private static final String TAG = "FireEyeSession";

    private volatile String masterKey = "";
    private volatile List<Integer> enabledTypes = Collections.emptyList();
    private volatile List<String> safeModePlugins = Collections.emptyList();

    private TxtParser() {
    }

    public void onMasterKeyChanged(String key) {
        masterKey = key == null ? "" : key;
        Logger2.debug(TAG, "master key changed");
    }

    public void onPluginsStarted(List<Integer> types, List<String> safeMode) {
        enabledTypes = types == null ? Collections.<Integer>emptyList() : new ArrayList<Integer>(types);
        safeModePlugins = safeMode == null ? Collections.<String>emptyList() : new ArrayList<String>(safeMode);
        Logger2.debug(TAG, "plugins started, types=" + enabledTypes + " safe mode=" + safeModePlugins);
    }

    public String getMasterKey() {
        return masterKey;
    }

    public List<Integer> getEnabledTypes() {
        return enabledTypes;
    }

    public List<String> getSafeModePlugins() {
        return safeModePlugins;
    }
}
