/*
 * Gathers the static helpers that the parsers here use to read the content server's answers. array
 * and object fetch the "data" member and fall back to an empty one, so callers never get null
 * there, and page wraps items with the answer's "total". The per-entry readers copy JSON fields
 * into the app's beans, reading numbers with optLong or optInt, so a missing field becomes 0, and
 * strings with optString, so a missing one becomes empty. Each list reader loops over an array and
 * applies the matching entry reader in order, and bean and beans pass entries to one shared Gson
 * instance.
 */
package cgiparser;

import app.parser2.SingleMusicParserUtils;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistCategoryInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the entries of the content server's answers into the app's beans. Every entry is an
 * object with an "id" and a "name"; songs carry artist/album fields, lists a picture and a count.
 */
final class CgiJson {
    /**
     * One Gson instance is built once and reused for every bean conversion.
     */
    private static final Gson GSON = new Gson();

    /**
     * Private, so the class is never instantiated and only offers static helpers.
     */
    private CgiJson() {
    }

    /** The "data" array of an answer (empty when missing). */
    static JSONArray array(JSONObject root) {
        JSONArray array = root.optJSONArray("data");
        // Returning an empty array lets callers loop without a null check; an answer with no
        // "data" yields zero items.
        return array != null ? array : new JSONArray();
    }

    /** The "data" object of an answer (empty when missing). */
    static JSONObject object(JSONObject root) {
        JSONObject object = root.optJSONObject("data");
        // An empty object lets field reads fall back to their defaults instead of failing on null.
        return object != null ? object : new JSONObject();
    }

    /** A page: the items with the answer's total count. */
    static <T> KwList<T> page(JSONObject root, List<T> items) {
        KwList<T> list = new KwList<>(items);
        // optInt uses the item count when "total" is missing or not a number: 20 items and no
        // "total" give 20, while "total": 135 gives 135 even for a 20-item page.
        list.setTotal(root.optInt("total", items.size()));
        return list;
    }

    static Music music(JSONObject json) {
        // Song fields are read by SingleMusicParserUtils, not by this class.
        return SingleMusicParserUtils.parseMusic(json);
    }

    static List<Music> musics(JSONArray array) {
        List<Music> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the song list can be shorter than
            // the array.
            if (json != null) {
                list.add(music(json));
            }
        }
        return list;
    }

    static AlbumInfo album(JSONObject json) {
        AlbumInfo album = new AlbumInfo();
        // The id is stored twice, as text through setId and as a long through setAlbumId; a
        // missing id gives "0" and 0.
        album.setId(String.valueOf(json.optLong("id")));
        album.setAlbumId(json.optLong("id"));
        album.setName(json.optString("name"));
        // "artist" is read as a plain name string, not as a nested object.
        album.setArtistName(json.optString("artist"));
        album.setPicUrl(json.optString("pic"));
        album.setDescription(json.optString("info"));
        album.setSongCount(json.optLong("songCount"));
        return album;
    }

    static List<AlbumInfo> albums(JSONArray array) {
        List<AlbumInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(album(array.optJSONObject(i)));
        }
        return list;
    }

    static ArtistInfo artist(JSONObject json) {
        ArtistInfo artist = new ArtistInfo();
        artist.setId(String.valueOf(json.optLong("id")));
        artist.setName(json.optString("name"));
        artist.setImageUrl(json.optString("pic"));
        artist.setDescription(json.optString("info"));
        // the artist page shows its info from extra and its picture from subtitle
        artist.setExtra(json.optString("info"));
        artist.setSubtitle(json.optString("pic"));
        // Counts are read as ints and then turned into text, so missing counts become "0".
        artist.setSongCount(String.valueOf(json.optInt("songCount")));
        artist.setAlbumCount(String.valueOf(json.optInt("albumCount")));
        return artist;
    }

    static List<ArtistInfo> artists(JSONArray array) {
        List<ArtistInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(artist(array.optJSONObject(i)));
        }
        return list;
    }

    static SongListInfo songList(JSONObject json) {
        SongListInfo songList = new SongListInfo();
        songList.setId(String.valueOf(json.optLong("id")));
        songList.setName(json.optString("name"));
        // The list name and list id come from "listClass" and "classTitle", not from "name" and
        // "id".
        songList.setListName(json.optString("listClass"));
        songList.setListId(json.optString("classTitle"));
        songList.setPicUrl(json.optString("pic"));
        // The same picture fills both picUrl and listImage.
        songList.setListImage(json.optString("pic"));
        songList.setDescription(json.optString("info"));
        songList.setSongCount(json.optInt("songCount"));
        songList.setUserName(json.optString("userName"));
        return songList;
    }

    static List<SongListInfo> songLists(JSONArray array) {
        List<SongListInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(songList(array.optJSONObject(i)));
        }
        return list;
    }

    static BillboardInfo billboard(JSONObject json) {
        BillboardInfo billboard = new BillboardInfo();
        billboard.setId(String.valueOf(json.optLong("id")));
        billboard.setName(json.optString("name"));
        billboard.setPicUrl(json.optString("pic"));
        // the billboard's page and the billboard list show its picture from subtitle
        billboard.setSubtitle(json.optString("pic"));
        billboard.setDescription(json.optString("info"));
        // updateTime is kept as the raw string, without date parsing.
        billboard.setUpdateTime(json.optString("updateTime"));
        return billboard;
    }

    static List<BillboardInfo> billboards(JSONArray array) {
        List<BillboardInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(billboard(array.optJSONObject(i)));
        }
        return list;
    }

    static CategoryListInfo category(JSONObject json) {
        CategoryListInfo category = new CategoryListInfo();
        category.setId(String.valueOf(json.optLong("id")));
        category.setName(json.optString("name"));
        category.setPicUrl(json.optString("pic"));
        category.setDescription(json.optString("info"));
        return category;
    }

    static ArtistCategoryInfo artistCategory(JSONObject json) {
        ArtistCategoryInfo category = new ArtistCategoryInfo();
        // Unlike the other readers, this one keeps the id as an int instead of turning it into
        // text; a missing "order" gives 0.
        category.setCategoryId(json.optInt("id"));
        category.setName(json.optString("name"));
        category.setPicUrl(json.optString("pic"));
        category.setOrder(json.optInt("order"));
        return category;
    }

    static RadioInfo radio(JSONObject json) {
        RadioInfo radio = new RadioInfo();
        radio.setId(String.valueOf(json.optLong("id")));
        radio.setName(json.optString("name"));
        // The name is copied to the title as well, and a missing "level" gives a radio level of 0.
        radio.setTitle(json.optString("name"));
        radio.setRadioLevel(json.optInt("level"));
        return radio;
    }

    static List<RadioInfo> radios(JSONArray array) {
        List<RadioInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(radio(array.optJSONObject(i)));
        }
        return list;
    }

    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // opt returns the raw element, so objects, strings and numbers each take their own
            // branch below.
            Object value = array.opt(i);
            if (value instanceof JSONObject) {
                // An object contributes its "name", or an empty string when it has none.
                list.add(((JSONObject) value).optString("name"));
            } else if (value != null) {
                // Other values are turned into text, so ["rock", 7, {"name":"jazz"}] gives rock, 7
                // and jazz.
                list.add(String.valueOf(value));
            }
        }
        return list;
    }

    /** A bean of another part, read field by field from the entry's JSON. */
    static <T> T bean(Object json, Class<T> type) {
        // The entry is written back as JSON text and Gson maps it onto the type's fields by name;
        // a null entry gives null.
        return json == null ? null : GSON.fromJson(json.toString(), type);
    }

    static <T> List<T> beans(JSONArray array, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each slot gives one item, so the result has the array's length, and JSON null
            // entries become null items.
            list.add(bean(array.opt(i), type));
        }
        return list;
    }
}
