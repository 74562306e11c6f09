/*
 * Builds a page of songs: CgiJson.musics reads the data array, and CgiJson.page wraps it as a
 * KwList with the root.
 */
package cgiparser;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of songs between times.
 */
public class PagedParser extends CgiParser<KwList<Music>> {
    @Override
    protected KwList<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.musics(CgiJson.array(root)));
    }
}
