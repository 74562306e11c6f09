package cn.zenrevik.kwmusiccar.util;

import cn.zenrevik.base.config.ConfigFacade;

/**
 * Whether the car restricts video while driving (the car's configuration says so).
 */
public class DrivingRestriction {

    public static boolean isRestricted() {
        return ConfigFacade.getBoolean("appconfig", "key_driving_restricted", false);
    }
}
