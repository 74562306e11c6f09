/*
 * Holds the now-playing snapshot as plain fields with getters and setters: title, artist and
 * pictures, timing, list position, play mode, favourite flags and a Status. The two time-text
 * getters can defer to SwordProxy when a switch bit is set. Otherwise they fall back to formatted
 * zero-time text when no text has been set. getCoverUrl and getCurMusic compute their results from
 * the stored fields each time they are called.
 */
package cn.zenrevik.mod.playcontrol;

import android.text.TextUtils;

import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayerState {

    public String getTitle() {
        return title;
    }

    public int getVolume() {
        return volume;
    }

    public PlayContent getPlayContent() {
        return playContent;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getProgress() {
        return progress;
    }

    public String getCurrentTimeText() {
        byte[] switches1 = SwordSwitches.switches1;
        // When bit 2 of switches1[765] is set, SwordProxy may answer first. If it declines, the
        // stored text or the fallback is used.
        if (switches1 != null && (switches1[765] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 6123);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Both null and empty text count as unset. In that case the text_song_time resource is
        // passed to StringUtils.formatTime with 0 and 0.
        if (TextUtils.isEmpty(this.currentTimeText)) {
            return StringUtils.formatTime(KwApp.getInstance().getString(R.string.text_song_time), 0, 0);
        }
        return this.currentTimeText;
    }

    public String getTotalTimeText() {
        byte[] switches1 = SwordSwitches.switches1;
        // Follows the same pattern as getCurrentTimeText, but uses bit 3 of switches1[764] and
        // proxy id 6116, with the same zero-time fallback.
        if (switches1 != null && (switches1[764] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 6116);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (TextUtils.isEmpty(this.totalTimeText)) {
            return StringUtils.formatTime(KwApp.getInstance().getString(R.string.text_song_time), 0, 0);
        }
        return this.totalTimeText;
    }

    public String getAlbum() {
        return this.album;
    }

    public int getBuffer() {
        return this.buffer;
    }

    public Status getStatus() {
        return this.status;
    }

    public int getPlayMode() {
        return playMode;
    }

    public long getPosition() {
        return position;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getSourceName() {
        return sourceName;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Fields without an initializer start at Java defaults, so title, album and both time texts
     * are null until they are set.
     */
    private String title;
    private int volume;
    private PlayContent playContent;
    private int duration;
    /**
     * progress starts at 0 and playMode at 1. No setter checks ranges, so any int is kept exactly
     * as given.
     */
    private int progress = 0;
    private String currentTimeText;
    private String totalTimeText;
    private String album;
    private int playMode = 1;
    private int buffer;
    private long position;
    /**
     * sourceName starts as an empty string rather than null, and it stays non-null until
     * setSourceName(null) is called.
     */
    private String sourceName = "";
    /**
     * lyrics holds a fixed default text until setLyrics replaces it.
     */
    private String lyrics = "\u966a\u7740\u6211\u00b7\u4e0d\u8981\u505c";
    private boolean favorite;
    private boolean paused;
    /**
     * status starts at INIT. setStatus does not check transitions, so any Status may follow any
     * other.
     */
    private Status status = Status.INIT;

    /**
     * The constants carry no data, and ordinal() and compareTo follow the order in which they are
     * declared here.
     */
    public enum Status {
        INIT,
        PLAYING,
        BUFFERING,
        PAUSE,
        STOP,
        FAILED
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setMuted(boolean muted) {
    }

    public void setPlayContent(PlayContent playContent) {
        this.playContent = playContent;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCurrentTimeText(String currentTimeText) {
        this.currentTimeText = currentTimeText;
    }

    public void setTotalTimeText(String totalTimeText) {
        this.totalTimeText = totalTimeText;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setBuffer(int buffer) {
        this.buffer = buffer;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setPosition(long position) {
        // position is a long while duration and progress are ints, and this class does not convert
        // between them.
        this.position = position;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setCover(String imgPath) {
    }

    /**
     * artist starts empty and favoriteEnabled starts true, while imageUrl, headPic and playerReady
     * keep their defaults of null and false.
     */
    private String artist = "";
    private String imageUrl;
    private String headPic;
    private long rid;
    private int playType;
    private int sourceType;
    private int currentIndex;
    private int listSize;
    private int failedType;
    private boolean favoriteEnabled = true;
    private boolean playerReady;

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /** The album picture of the song. */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The artist's picture, shown when the song has no album picture. */
    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    /** The picture to show: the album picture, else the artist's. */
    public String getCoverUrl() {
        // For example, an imageUrl of "" with a headPic of "a.jpg" gives "a.jpg", and an imageUrl
        // of "b.jpg" gives "b.jpg" whatever headPic holds. When both are unset the result is null.
        return !TextUtils.isEmpty(imageUrl) ? imageUrl : headPic;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    /** What plays: 1 music, 4 audiobook, 5 FM. */
    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * currentIndex and listSize are stored separately, with no check that the index is below the
     * size.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    /** 1 when the last play failed. */
    public int getFailedType() {
        return failedType;
    }

    /**
     * failedType stays as set, since nothing in this class resets it when playback succeeds.
     */
    public void setFailedType(int failedType) {
        this.failedType = failedType;
    }

    public boolean isFavoriteEnabled() {
        return favoriteEnabled;
    }

    public void setFavoriteEnabled(boolean favoriteEnabled) {
        this.favoriteEnabled = favoriteEnabled;
    }

    public boolean isPlayerReady() {
        return playerReady;
    }

    public void setPlayerReady(boolean playerReady) {
        this.playerReady = playerReady;
    }

    /** The song or programme that plays now (null when nothing does), from its play content. */
    public cn.zenrevik.base.bean.Music getCurMusic() {
        // PlayContentUtils.toMusic runs on every call, so the result always follows the latest
        // setPlayContent.
        return cn.zenrevik.base.util.PlayContentUtils.toMusic(playContent);
    }
}
