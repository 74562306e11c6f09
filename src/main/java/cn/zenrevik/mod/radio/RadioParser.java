/*
 * Turns a radio songs answer into Music or MusicInfo lists. songs decodes the bytes as UTF-8 JSON
 * and returns the data array. parseMusics maps each object through SingleMusicParserUtils, and
 * parseMusicInfos copies those songs' fields into MusicInfo items. Null means the answer cannot be
 * read; an empty list means an answer without usable songs.
 */
package cn.zenrevik.mod.radio;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.parser2.SingleMusicParserUtils;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.MusicInfo;
import cn.zenrevik.base.log.Logger;

/**
 * 电台歌曲解析: reads the songs of a radio answer ({"code":200, "data":[song, ...]}).
 */
final class RadioParser {
    private static final String TAG = "RadioParser";

    private RadioParser() {
    }

    private static JSONArray songs(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(new String(data, "UTF-8"));
            // A missing code counts as 200, so only a different code that is present rejects the
            // answer.
            if (root.optInt("code", 200) != 200) {
                return null;
            }
            // Null when data is absent or is not an array, which the callers treat as unreadable.
            return root.optJSONArray("data");
        } catch (Exception e) {
            Logger.error(TAG, "parse: " + e);
            return null;
        }
    }

    /** The songs, marked with the radio's source tag; null when the answer cannot be read. */
    static List<Music> parseMusics(byte[] data, int radioId, String sourceTag) {
        JSONArray array = songs(data);
        if (array == null) {
            return null;
        }
        List<Music> musics = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            Music music = SingleMusicParserUtils.parseMusic(json);
            // Entries that are not objects, fail to parse, or have a rid of 0 or below are
            // skipped, so the list can be shorter than the array.
            if (music != null && music.rid > 0) {
                music.psrc = sourceTag;
                musics.add(music);
            }
        }
        return musics;
    }

    /** The songs as library items; null when the answer cannot be read. */
    static List<MusicInfo> parseMusicInfos(byte[] data, int radioId) {
        // No source tag is passed, as MusicInfo takes none of it.
        List<Music> musics = parseMusics(data, radioId, null);
        if (musics == null) {
            return null;
        }
        List<MusicInfo> infos = new ArrayList<>();
        for (Music music : musics) {
            MusicInfo info = new MusicInfo();
            // The library id is the decimal text of rid, e.g. rid 12345 gives "12345".
            info.setId(String.valueOf(music.rid));
            info.setName(music.name);
            info.setArtistName(music.artist);
            info.setAlbum(music.album);
            info.setDuration(music.duration);
            infos.add(info);
        }
        return infos;
    }
}
