/*
 * parse decodes the bytes as UTF-8 and checks the code. It picks the section class from the search
 * type, turns each element of data into an item with item, and sets the section id. item chooses
 * the item class by type: artist, album or song list, and a song for any other type. Missing
 * fields become 0, "0" or empty strings instead of failing.
 */
package search;

import app.online.OnlineRootInfo;

import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.MusicInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.unkeep.base.bean.online.OnlineList;
import cn.zenrevik.unkeep.base.bean.online.OnlineMusic;
import cn.zenrevik.unkeep.mod.quku.OnlineType;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a search answer {"code":200,"total":..,"data":[..]} into one section: songs for a search
 * of all (and of MVs), else artists, albums or song lists. The section's id is the total number
 * of matches. A code other than 200 gives null.
 */
public class SearchResultParser {

    public static OnlineRootInfo parse(byte[] response, OnlineType type) throws JSONException {
        JSONObject root = new JSONObject(new String(response, StandardCharsets.UTF_8));
        // A missing code counts as 200, so an answer without one is still read.
        if (root.optInt("code", 200) != 200) {
            return null;
        }
        // For artist, album and song-list searches, the section is an OnlineList that holds the
        // matching item class.
        boolean songs = type == OnlineType.SEARCH_ALL || type == OnlineType.SEARCH_MV;
        BaseOnlineSection section = songs ? new OnlineMusic() : new OnlineList();
        JSONArray data = root.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            section.addItem(item(data.optJSONObject(i), type));
        }
        // If total is missing, the count of parsed items is used; e.g. three items and no total
        // gives 3.
        section.setSectionId(root.optInt("total", section.getItemCount()));
        OnlineRootInfo rootInfo = new OnlineRootInfo();
        rootInfo.addSection(section);
        return rootInfo;
    }

    private static BaseQukuItem item(JSONObject json, OnlineType type) {
        // A missing id gives "0".
        String id = String.valueOf(json.optLong("id"));
        if (type == OnlineType.SEARCH_ARTIST) {
            ArtistInfo artist = new ArtistInfo();
            artist.setId(id);
            artist.setName(json.optString("name"));
            artist.setImageUrl(json.optString("pic"));
            // Here the song count is stored as a string, while a song list stores it as an int.
            artist.setSongCount(String.valueOf(json.optInt("songCount")));
            return artist;
        }
        if (type == OnlineType.SEARCH_ALBUM) {
            AlbumInfo album = new AlbumInfo();
            album.setId(id);
            album.setAlbumId(json.optLong("id"));
            album.setName(json.optString("name"));
            album.setArtistName(json.optString("artist"));
            album.setPicUrl(json.optString("pic"));
            return album;
        }
        if (type == OnlineType.SEARCH_PLAYLIST) {
            SongListInfo songList = new SongListInfo();
            songList.setId(id);
            songList.setName(json.optString("name"));
            // The same name fills both the name and the list name.
            songList.setListName(json.optString("name"));
            songList.setPicUrl(json.optString("pic"));
            songList.setSongCount(json.optInt("songCount"));
            return songList;
        }
        MusicInfo music = new MusicInfo();
        music.setId(id);
        music.setName(json.optString("name"));
        music.setArtistName(json.optString("artist"));
        // Missing artist and album ids give "0" rather than an empty string.
        music.setSingerId(String.valueOf(json.optLong("artistId")));
        music.setAlbum(json.optString("album"));
        music.setAlbumName(json.optString("album"));
        music.setAlbumId(String.valueOf(json.optLong("albumId")));
        // A missing duration gives "0".
        music.setDuration(String.valueOf(json.optInt("duration")));
        music.setPicUrl(json.optString("pic"));
        return music;
    }
}
