/*
 * Gives a page of songs for one value by converting the data array with CgiJson.musics and
 * wrapping it into a KwList with CgiJson.page and the root.
 */
package cgiparser;

import cgi.IntValueRequest;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of songs for one value.
 */
public class IntValueParser extends CgiParser<KwList<Music>> {
    public IntValueParser(IntValueRequest request) {
    }

    @Override
    protected KwList<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.musics(CgiJson.array(root)));
    }
}
