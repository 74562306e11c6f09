/* Stand-in for the FireEye (crash/performance monitoring) SDK's plugin base, which cannot be had here. */
package pluginapi;

import android.app.Application;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public abstract class BasePlugin {
    protected Application application;
    protected JSONObject config;

    public abstract String getName();

    public boolean isSupported() {
        return true;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public void init(Application application) {
        this.application = application;
    }

    /** The monitoring types this plugin turned on; none here. */
    public List<Integer> enable() {
        return Collections.emptyList();
    }
}
