package controllers;

import cn.zenrevik.mod.shield.ShieldManager;
import cn.zenrevik.mod.shield.ShieldManagerImpl;

/**
 * Holds the one shield manager (the words that are kept out of lyrics and titles).
 */
public class LyricsController {
    private static final ShieldManager SHIELD_MANAGER = new ShieldManagerImpl();

    public static ShieldManager getShieldManager() {
        return SHIELD_MANAGER;
    }
}
