package cn.zenrevik.base.util;

import cn.zenrevik.base.config.ConfigFacade;

/** How the car's screen is to be used. */
public final class DeviceModeUtils {

    private DeviceModeUtils() {
    }

    /** Whether the app is set to show in portrait whatever the screen reports. */
    public static boolean isForcePortrait() {
        return ConfigFacade.getBoolean("appconfig", "key_force_portrait", false);
    }
}
