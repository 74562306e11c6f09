package cn.zenrevik.kwmusiccar.util;

import java.util.HashMap;
import java.util.Map;

import app.pay.model.UserProfile;
import cn.zenrevik.base.config.ConfigFacade;

/**
 * The spoken tips at the end of a trial listen (VIP song, vinyl, Hi-Res, lossless, perfect):
 * whether they are on, and each kind's tip (its voice and how often it plays). Sign-out and user
 * changes reset it.
 */
public class VoiceTipConfig {

    public static final String KEY_VIP_SONG = "vip_song";
    public static final String KEY_VINYL = "vinyl";
    public static final String KEY_HIRES = "hires";
    public static final String KEY_LOSSLESS = "lossless";
    public static final String KEY_PERFECT = "perfect";

    private static final VoiceTipConfig INSTANCE = new VoiceTipConfig();

    private final Map<String, UserProfile> tips = new HashMap<>();

    public static VoiceTipConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConfigFacade.getBoolean("appconfig", "key_voice_tip_enabled", false);
    }

    public synchronized boolean isTipEnabled(String key) {
        return tips.get(key) != null;
    }

    public synchronized UserProfile getTip(String key) {
        return tips.get(key);
    }

    public synchronized void reset() {
        tips.clear();
    }
}
