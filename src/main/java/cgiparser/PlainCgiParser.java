/*
 * Builds a page of songs by reading the data array with CgiJson.musics and wrapping the list into
 * a KwList through CgiJson.page and the root.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of songs.
 */
public class PlainCgiParser extends CgiParser<KwList<Music>> {
    public PlainCgiParser(CgiRequestBase request) {
    }

    @Override
    protected KwList<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.musics(CgiJson.array(root)));
    }
}
