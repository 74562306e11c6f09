package cn.zenrevik.unkeep.base.utils;

import android.text.TextUtils;

import app.parser2.SingleMusicParserUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.MusicInfo;

import org.json.JSONObject;

/**
 * Fills songs from the content server's JSON: a song's fields, and its pay information
 * ({"pay":..}), which overrides the song's pay value when present.
 */
public class MusicJsonParser {

    /** Fills music from a song's JSON; false when there is none. */
    public static boolean parse(Music music, JSONObject json) {
        if (music == null || json == null) {
            return false;
        }
        Music parsed = SingleMusicParserUtils.parseMusic(json);
        music.rid = parsed.rid;
        music.name = parsed.name;
        music.artist = parsed.artist;
        music.artistId = parsed.artistId;
        music.album = parsed.album;
        music.albumId = parsed.albumId;
        music.duration = parsed.duration;
        music.setPay(json.optInt("pay"));
        parsePayInfo(music, json.optJSONObject("payInfo"));
        return true;
    }

    public static void parsePayInfo(Music music, JSONObject payInfo) {
        if (music != null && payInfo != null && payInfo.has("pay")) {
            music.setPay(payInfo.optInt("pay"));
        }
    }

    public static void parsePayInfo(MusicInfo music, String payInfo) {
        if (music == null || TextUtils.isEmpty(payInfo)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(payInfo);
            if (json.has("pay")) {
                music.setPay(json.optInt("pay"));
            }
        } catch (Exception e) {
            // not pay information: the song keeps its pay value
        }
    }
}
