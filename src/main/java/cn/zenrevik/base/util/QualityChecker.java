package cn.zenrevik.base.util;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.NetResource;
import player.PlayerManager;

/**
 * The quality a song plays in: the one already set on it, otherwise the best of its resources at
 * or below the quality the user chose (player.PlaySettings).
 */
public final class QualityChecker {

    private QualityChecker() {
    }

    private static MusicQuality chosenQuality() {
        return MusicQuality.fromIndex(PlayerManager.getQualityMgr().getPlayQuality());
    }

    /** The quality (a MusicQuality ordinal) the song plays in; 0 (AUTO) when it has none. */
    public static int getQualityLevel(Music music) {
        if (music == null) {
            return 0;
        }
        if (music.quality > 0) {
            return music.quality;
        }
        music.prepare();
        NetResource resource = music.findResource(chosenQuality());
        return resource == null || resource.quality == null ? 0 : resource.quality.ordinal();
    }

    /**
     * Gives the song its quality when it has none yet; true when that is the quality the user
     * chose (false when the song falls back to a lower one, or is null).
     */
    public static boolean checkMusicQuality(Music music) {
        if (music == null) {
            return false;
        }
        if (music.quality <= 0) {
            music.quality = getQualityLevel(music);
        }
        return music.quality == chosenQuality().ordinal();
    }
}
