package cn.zenrevik.base.util;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.unkeep.service.downloader.BitrateLimits;
import player.PlayerManager;

/**
 * Tells the player which sound features a stream needs from its bitrate and the quality the user
 * chose to play: a panoramic stream (至臻全景声, MusicQuality.ZPGA) is rendered by the SuperSound
 * effect, which is then always on; a master-tape stream (至臻母带, MusicQuality.ZPLY) plays
 * untouched, so no SuperSound effect is made for it. A stream is of such a quality when that
 * quality is the chosen one and the stream's bitrate reaches the quality's rate (a song that has
 * no such resource falls back to a lower rate).
 */
public final class FeatureSwitch {

    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    private FeatureSwitch() {
    }

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    private static int playQuality() {
        return PlayerManager.getQualityMgr().getPlayQuality();
    }

    private static boolean isStreamOf(MusicQuality quality, int bitrate) {
        return bitrate > 0 && playQuality() == quality.ordinal()
                && bitrate >= BitrateLimits.getBitrate(quality, DownloadProxy.DownType.SONG);
    }

    /** The stream of this bitrate is the panoramic (ZPGA) one. */
    public boolean isPanoramicQuality(int bitrate) {
        return isStreamOf(MusicQuality.ZPGA, bitrate);
    }

    /** The stream of this bitrate is the master-tape (ZPLY) one. */
    public boolean isMasterQuality(int bitrate) {
        return isStreamOf(MusicQuality.ZPLY, bitrate);
    }

    /** The SuperSound effect is needed for this stream even when the user has not turned it on. */
    public boolean isEnabledFor(int bitrate) {
        return isPanoramicQuality(bitrate);
    }

    /** No SuperSound effect is made for this stream. */
    public boolean isDisabledFor(int bitrate) {
        return isMasterQuality(bitrate);
    }

    /** The switch's state as a key: the chosen play quality. */
    public String getValue() {
        return String.valueOf(playQuality());
    }
}
