/*
 * Builds an OnlineRootInfo with one OnlineList section of ArtistInfo items from a JSON answer
 * text, each element of "data" giving an artist's id, name and picture URL. A code other than 200
 * returns null, and so does any exception, including text that is not JSON or a non-object element
 * (optJSONObject then yields null). No partial result is returned.
 */
package cn.zenrevik.unkeep.base.utils;

import app.online.OnlineRootInfo;

import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.unkeep.base.bean.online.OnlineList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the artists of a tag: {"code":200,"total":..,"data":[{"id":..,"name":..,"pic":..}]}; null
 * for another code or text that is not such an answer.
 */
public class TagArtistParser {

    public static OnlineRootInfo parse(String text) {
        try {
            JSONObject root = new JSONObject(text);
            if (root.optInt("code", 200) != 200) {
                return null;
            }
            BaseOnlineSection section = new OnlineList();
            JSONArray data = root.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject json = data.optJSONObject(i);
                ArtistInfo artist = new ArtistInfo();
                // optLong turns a missing id into 0, so such an artist gets the id "0". A missing
                // name or pic becomes an empty string.
                artist.setId(String.valueOf(json.optLong("id")));
                artist.setName(json.optString("name"));
                artist.setImageUrl(json.optString("pic"));
                section.addItem(artist);
            }
            // The section id takes the "total" field. Without it, the id is the number of artists
            // read, e.g. 3 for a three-element data array.
            section.setSectionId(root.optInt("total", section.getItemCount()));
            OnlineRootInfo rootInfo = new OnlineRootInfo();
            rootInfo.addSection(section);
            return rootInfo;
        } catch (Exception e) {
            return null;
        }
    }
}
