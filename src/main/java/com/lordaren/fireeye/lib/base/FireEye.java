/*
 * Holds one shared instance that owns the Application and the registered plugin set. Builder
 * collects plugins with unique names and adds two built-in plugins in build. The constructor fills
 * the static Global fields. init installs the first instance passed to it, and getInstance fails
 * until that has happened. startPlugins then configures, initialises and enables each plugin in
 * turn, and reports the combined results to TxtParser.
 */
package com.lordaren.fireeye.lib.base;

import android.app.Application;
import android.text.TextUtils;

import bundled.BundledPlugin;
import cn.zenrevik.base.util.DeviceUtil;
import pluginapi.BasePlugin;
import process.ProcessUtil;
import session.TxtParser;

import com.lordaren.fireeye.lib.base.lifecycle.ProcessUILifecycleOwner;
import com.lordaren.fireeye.lib.base.plugin.safemode.PluginSafeMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * fireeye service
 */
@SuppressWarnings("unused")
public class FireEye {
    public static final String TAG = "";
    private static volatile FireEye instance;
    private final Application application;
    private final HashSet<BasePlugin> plugins;
    private boolean enabled;

    /**
     * Writes Global directly, so building a second FireEye overwrites the process-wide values even
     * though init keeps the first instance.
     */
    private FireEye(Application application, String appId, HashSet<BasePlugin> plugins, boolean enabled) {
        FireEyeLog.info(TAG, "appId = " + appId);

        this.application = application;
        this.plugins = plugins;
        this.enabled = enabled;

        Global.application = application;
        Global.appInfo.setAppId(appId);
        Global.processInfo = ProcessUtil.getProcessInfo(application);
        Global.deviceInfo = DeviceUtil.getDeviceInfo(application);

        ProcessUILifecycleOwner.INSTANCE.init(application);
    }

    /**
     * The null check runs outside the lock. Inside it, only the first non-null argument is stored;
     * later calls discard their argument and return the instance already installed.
     */
    public static FireEye init(FireEye fireEye) {
        if (fireEye == null)
            throw new RuntimeException("[init] param 'fireEye' cannot be null");
        synchronized (FireEye.class) {
            if (instance == null) {
                instance = fireEye;
            }
        }
        return instance;
    }

    /**
     * Null or empty values are ignored, so these setters can replace a stored value but cannot
     * clear it.
     */
    public static void setUserId(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Global.appInfo.setUserId(userId);
    }

    public static void setDeviceId(final String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        Global.appInfo.setDeviceId(deviceId);
    }

    public static void setChannelId(final String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        Global.appInfo.setChannelId(channelId);
    }

    public static void setAppKey(final String appkey) {
        if (TextUtils.isEmpty(appkey)) {
            return;
        }
        Global.appInfo.setAppKey(appkey);
    }

    /**
     * Stores the key and notifies TxtParser only when it differs from the current one. A null
     * argument is ignored, and if no key is stored yet, equals(null) is false, so any non-null key
     * is stored.
     */
    public static void updateIfChanged(String masterKey) {
        if (masterKey == null) {
            return;
        }

        String oldMasterKey = Global.appInfo.getMasterKey();
        if (masterKey.equals(oldMasterKey)) {
            return;
        }

        Global.appInfo.setMasterKey(masterKey);
        TxtParser.INSTANCE.onMasterKeyChanged(masterKey);
    }

    /**
     * Callers must run init first, or this throws.
     */
    public static FireEye getInstance() {
        if (instance == null)
            throw new RuntimeException("FireEye has not init.");
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * An empty or null plugin set skips everything, including the TxtParser notification.
     * Iteration order over the HashSet is not defined, so plugins start in no fixed order. All
     * plugins share one exeTime for their safe-mode marks.
     */
    public void startPlugins() {
        if (plugins != null && plugins.size() > 0) {
            long exeTime = System.currentTimeMillis();
            List<Integer> allEnabledTypes = new ArrayList<>();
            List<String> safeModePlugins = new ArrayList<>();
            JSONObject allCfg = ConfigManager.INSTANCE.getPluginConfigs();
            for (BasePlugin pl : plugins) {
                String pluginName = pl.getName();
                if (!pl.isSupported()) {
                    FireEyeLog.debug(TAG, "[start] '" + pluginName + "' is not support");
                    continue;
                }

                try {
                    // The safe-mode check comes before markInitStart, so a skipped plugin gets no
                    // new start mark and is reported in safeModePlugins instead.
                    if (PluginSafeMode.INSTANCE.isInSafeMode(pluginName)) {
                        FireEyeLog.warn(TAG, "[start] '" + pluginName + "' in safe mode, cannot init");
                        safeModePlugins.add(pluginName);
                        continue;
                    }

                    PluginSafeMode.INSTANCE.markInitStart(pluginName, exeTime);

                    JSONObject cfg = null;
                    // A plugin without an entry gets a null config. An entry that is not a JSON
                    // object makes getJSONObject throw, which the catch below logs.
                    if (allCfg != null && allCfg.has(pluginName))
                        cfg = allCfg.getJSONObject(pluginName);
                    FireEyeLog.debug(TAG, "[start] " + pluginName + "`s cfg = " + cfg);
                    pl.setConfig(cfg);

                    pl.init(application);

                    // use #enable() to judge if enabled
                    List<Integer> enabledTypes = pl.enable();
                    FireEyeLog.debug(TAG, "[start] " + pluginName + " enable type = " + enabledTypes);
                    if (enabledTypes != null && enabledTypes.size() > 0) {
                        allEnabledTypes.addAll(enabledTypes);
                    }

                    // This is reached only if init and enable return normally; a throw leaves a
                    // start mark with no end mark.
                    PluginSafeMode.INSTANCE.markInitEnd(pluginName, exeTime);

                } catch (Throwable t) {
                    FireEyeLog.error(TAG, "[start] " + pluginName + ", err=", t);
                }
            }
            // allEnabledTypes is a list, so a type enabled by several plugins appears once for
            // each plugin.
            TxtParser.INSTANCE.onPluginsStarted(allEnabledTypes, safeModePlugins);
        }
    }

    public static class Builder {
        private final HashSet<BasePlugin> plugins = new HashSet<>();
        private final Application application;
        private final String appId;
        private boolean debugMode;

        public Builder(Application application, String appId) {
            if (application == null)
                throw new RuntimeException("[Builder] param 'application' cannot be null");
            if (appId == null)
                throw new RuntimeException("[Builder] param 'appId' cannot be null");
            this.application = application;
            this.appId = appId;
        }

        /**
         * Names are compared by a linear scan, and a duplicate name throws rather than replacing
         * the earlier plugin. A null plugin throws NullPointerException at getName.
         */
        public Builder addPlugin(BasePlugin plugin) {
            String newPluginName = plugin.getName();
            for (BasePlugin p : plugins) {
                if (newPluginName.equals(p.getName())) {
                    throw new RuntimeException(String.format("[addPlugin] plugin with name %s already exist", newPluginName));
                }
            }
            this.plugins.add(plugin);
            return this;
        }

        /**
         * Adds CorePlugin and BundledPlugin through addPlugin. A user plugin with one of their
         * names, or a second build on the same Builder, throws if the names match ones already
         * added.
         */
        public FireEye build() {
            {
                addPlugin(new CorePlugin());
            }
            {
                addPlugin(new BundledPlugin());
            }

            return new FireEye(application, appId, plugins, debugMode);
        }
    }
}
