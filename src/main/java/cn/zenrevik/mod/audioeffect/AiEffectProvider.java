package cn.zenrevik.mod.audioeffect;

import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

/**
 * AI 音效: car effect parameters tuned for an artist.
 */
public interface AiEffectProvider {
    /** The parameters for artist, or the default ones when none are configured for them. */
    CarEffxParams getCarEffxParams(String artist);

    /** Drops the loaded parameters and loads them again. */
    void resetToDefaults();
}
