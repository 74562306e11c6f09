package cn.zenrevik.unkeep.base.utils;

import cn.zenrevik.base.log.Logger2;

/**
 * Marks the start of one of the app's other processes (AppDelegate calls init there instead of
 * starting the mods).
 */
public final class ProcessInitHelper {
    private ProcessInitHelper() {
    }

    public static void init() {
        Logger2.info("ProcessInitHelper", "side process start");
    }
}
