package player;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.mod.userinfo.UserInfoNative;

/**
 * 播放设置: the chosen quality, the quality trial ("try listen") of a higher quality, where local
 * copies are taken from, download-while-play and the volume when ducked. Kept in the app config,
 * so the play service's process reads the same values.
 */
public class PlaySettings {
    static final String CONFIG = "PlaySettings";
    private static final String KEY_QUALITY = "quality";
    private static final String KEY_QUALITY_MODE = "quality_mode";
    private static final String KEY_TRY_QUALITY = "try_quality";
    private static final String KEY_TRY_MODE = "try_mode";
    private static final String KEY_TRY_LISTENING = "try_listening";
    private static final String KEY_TRY_POINTS = "try_points";
    private static final String KEY_LOCAL_FIRST = "download_or_cache_first";
    private static final String KEY_DOWNLOAD_WHEN_PLAY = "download_when_play";
    private static final String KEY_DUCK_RATE = "duck_volume_rate";

    private int playState;

    /** The chosen quality, a MusicQuality ordinal. */
    public int getPlayQuality() {
        return ConfigFacade.getInt(CONFIG, KEY_QUALITY, MusicQuality.HIGHQUALITY.ordinal());
    }

    public void setQuality(int quality) {
        ConfigFacade.setInt(CONFIG, KEY_QUALITY, quality, false);
    }

    /** How the quality is chosen: 3 the user's choice. */
    public int getQualityMode() {
        return ConfigFacade.getInt(CONFIG, KEY_QUALITY_MODE, 0);
    }

    public void setQualityMode(int mode) {
        ConfigFacade.setInt(CONFIG, KEY_QUALITY_MODE, mode, false);
    }

    /** The kind of quality trial ("TYR_HR", "TYR_FLAC", "TYR_SUPER_QUALITY"), empty for none. */
    public String getTryQualityType() {
        return ConfigFacade.getString(CONFIG, KEY_TRY_QUALITY, "");
    }

    public void setTryQuality(String type) {
        ConfigFacade.setString(CONFIG, KEY_TRY_QUALITY, type, false);
    }

    /** The kind of quality trial asked for, empty for none. */
    public String getTryListenQuality() {
        return getTryQualityType();
    }

    public void setTryListenMode(int mode) {
        ConfigFacade.setInt(CONFIG, KEY_TRY_MODE, mode, false);
    }

    public void setTryListening(boolean tryListening) {
        ConfigFacade.setBoolean(CONFIG, KEY_TRY_LISTENING, tryListening, false);
    }

    /** True while a higher quality is being tried. */
    public boolean isTrialing() {
        return ConfigFacade.getBoolean(CONFIG, KEY_TRY_LISTENING, false);
    }

    /** Ends the trial of a quality. */
    public void stopTrial() {
        setTryListening(false);
        setTryQuality("");
    }

    /** Quality trials left. */
    public int getRemainingPoint() {
        return ConfigFacade.getInt(CONFIG, KEY_TRY_POINTS, 0);
    }

    /** 0 none, 1 VIP, 2 car VIP, 3 super VIP. */
    public int getVipType() {
        if (UserInfoNative.isSuperVip()) {
            return 3;
        }
        if (UserInfoNative.isCarVip()) {
            return 2;
        }
        return UserInfoNative.isVip() ? 1 : 0;
    }

    /** True when the user's rights do not cover the chosen quality. */
    public boolean isQualityLimited() {
        int quality = getPlayQuality();
        if (quality >= MusicQuality.ZPGA501.ordinal()) {
            return !UserInfoNative.isSuperVip();
        }
        return quality > MusicQuality.HIGHQUALITY.ordinal() && getVipType() == 0;
    }

    public boolean isQualityUnlocked() {
        return !isQualityLimited();
    }

    /** 1 the downloaded copy first, 2 the download always, 3 only a copy of the chosen quality, 0 the best copy. */
    public int getUseDownloadOrCacheFirst() {
        return ConfigFacade.getInt(CONFIG, KEY_LOCAL_FIRST, 0);
    }

    /** The state of the play the quality was chosen for. */
    public void setPlayState(int state) {
        this.playState = state;
    }

    public int getPlayState() {
        return playState;
    }

    public boolean isDownloadWhenPlay() {
        return ConfigFacade.getBoolean(CONFIG, KEY_DOWNLOAD_WHEN_PLAY, false);
    }

    public void setDownloadWhenPlay(boolean open) {
        ConfigFacade.setBoolean(CONFIG, KEY_DOWNLOAD_WHEN_PLAY, open, false);
    }

    /** The player volume while another sound has the focus. */
    public float getDuckVolumeRate() {
        return ConfigFacade.getFloat(CONFIG, KEY_DUCK_RATE, 0.3f);
    }
}
