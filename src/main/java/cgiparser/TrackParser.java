/*
 * Converts the answer's data array into songs by id, such as tracks and radio songs, through
 * CgiJson.musics; the result is a plain list, not a page.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.Music;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Songs by id (tracks, radio songs).
 */
public class TrackParser extends CgiParser<List<Music>> {
    public TrackParser(CgiRequestBase request) {
    }

    @Override
    protected List<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.musics(CgiJson.array(root));
    }
}
