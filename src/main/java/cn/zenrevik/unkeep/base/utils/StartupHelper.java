package cn.zenrevik.unkeep.base.utils;

import cn.zenrevik.base.log.Logger2;

/**
 * Marks the start of the main process (AppDelegate calls start once, before the mods start).
 */
public final class StartupHelper {
    private static final StartupHelper INSTANCE = new StartupHelper();

    private StartupHelper() {
    }

    public static StartupHelper getInstance() {
        return INSTANCE;
    }

    public void start() {
        Logger2.info("StartupHelper", "main process start");
    }
}
