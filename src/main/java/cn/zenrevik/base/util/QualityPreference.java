package cn.zenrevik.base.util;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.NetResource;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.unkeep.service.downloader.BitrateLimits;

/**
 * The play quality the user chose (the "PlaySettings" quality setting) and how it meets what a
 * song offers.
 */
public final class QualityPreference {
    private static final String SECTION = "PlaySettings";
    private static final String KEY_QUALITY = "quality";

    private QualityPreference() {
    }

    /** The quality chosen in the settings (high quality when none was chosen). */
    public static MusicQuality getQuality() {
        int ordinal = ConfigFacade.getInt(SECTION, KEY_QUALITY, MusicQuality.HIGHQUALITY.ordinal());
        MusicQuality[] values = MusicQuality.values();
        return ordinal > 0 && ordinal < values.length ? values[ordinal] : MusicQuality.HIGHQUALITY;
    }

    public static MusicQuality getPlayQuality() {
        return getQuality();
    }

    public static MusicQuality getDefaultQuality() {
        return getQuality();
    }

    /** The best quality up to the wanted one that the song has (the wanted one if it lists none). */
    public static MusicQuality matchQuality(MusicQuality wanted, Music music) {
        if (wanted == null || wanted == MusicQuality.AUTO) {
            wanted = getQuality();
        }
        if (music == null || music.getResources() == null || music.getResources().isEmpty()) {
            return wanted;
        }
        NetResource res = music.findResource(wanted);
        return res != null && res.quality != null ? res.quality : MusicQuality.FLUENT;
    }

    public static MusicQuality getPreferredQuality(MusicQuality wanted, Music music) {
        return matchQuality(wanted, music);
    }

    /** The quality a file of this bitrate (kbps) has; null for an unknown (0) bitrate. */
    public static MusicQuality fromBitrate(int bitrate) {
        if (bitrate <= 0) {
            return null;
        }
        return DownloadProxy.Quality.fromBitrate(bitrate).toMusicQuality();
    }

    /** Whether the song may not be played at all (pay-restricted). */
    public static boolean isRestricted(Music music) {
        return music != null && music.isRestricted();
    }
}
