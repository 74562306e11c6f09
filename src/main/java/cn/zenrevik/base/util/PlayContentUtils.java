package cn.zenrevik.base.util;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.fm.FMContent;
import cn.zenrevik.bean.PlayContent;

/**
 * Turns what the app plays into the PlayContent that crosses to the player service, and back. A
 * song goes whole (its parcel, so the service sees every field the app set), with its main fields
 * also under their own names for readers of the content (rid, name, artist, album, duration,
 * path); an FM programme goes as its channel, programme and stream url.
 */
public final class PlayContentUtils {

    /** Content type of a song. */
    public static final int TYPE_MUSIC = 1;
    /** Content type of an FM programme. */
    public static final int TYPE_FM = 5;

    public static final String KEY_MUSIC = "music";
    public static final String KEY_RID = "rid";
    public static final String KEY_NAME = "name";
    public static final String KEY_ARTIST = "artist";
    public static final String KEY_ALBUM = "album";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_PATH = "path";
    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_PROGRAM_ID = "programId";

    private PlayContentUtils() {
    }

    /** The content of a song, type TYPE_MUSIC; null for null. */
    public static PlayContent toPlayContent(Music music) {
        if (music == null) {
            return null;
        }
        PlayContent content = new PlayContent();
        content.contentType = TYPE_MUSIC;
        content.put(KEY_MUSIC, encode(music));
        content.put(KEY_RID, music.rid);
        content.put(KEY_NAME, music.name);
        content.put(KEY_ARTIST, music.artist);
        content.put(KEY_ALBUM, music.album);
        content.put(KEY_DURATION, music.duration);
        content.put(KEY_PATH, music.filePath);
        return content;
    }

    /** The content of an FM programme, type TYPE_FM; null for null. */
    public static PlayContent toPlayContent(FMContent fm) {
        if (fm == null) {
            return null;
        }
        PlayContent content = new PlayContent();
        content.contentType = TYPE_FM;
        content.put(KEY_CHANNEL_ID, fm.getChannelId());
        content.put(KEY_PROGRAM_ID, fm.getProgramId());
        content.put(KEY_NAME, fm.getProgramName());
        content.put(KEY_PATH, fm.getUrl());
        return content;
    }

    /**
     * The song the content carries: the whole song when it was sent whole, given its quality
     * (QualityChecker; the parcel does not carry it, and the player matches the chosen quality to
     * the song's resources only for a song that has one); otherwise one made of the named fields
     * (an FM programme becomes a song with its name and stream url); null for null.
     */
    public static Music toMusic(PlayContent content) {
        if (content == null) {
            return null;
        }
        Music music = decode(content.getString(KEY_MUSIC));
        if (music != null) {
            QualityChecker.checkMusicQuality(music);
            return music;
        }
        music = new Music();
        music.rid = content.getLong(KEY_RID);
        music.name = content.getString(KEY_NAME);
        music.artist = content.getString(KEY_ARTIST);
        music.album = content.getString(KEY_ALBUM);
        music.duration = (int) content.getLong(KEY_DURATION);
        music.filePath = content.getString(KEY_PATH);
        return music;
    }

    private static String encode(Music music) {
        Parcel parcel = Parcel.obtain();
        try {
            music.writeToParcel(parcel, 0);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            parcel.recycle();
        }
    }

    private static Music decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return Music.CREATOR.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
