/*
 * Gives a page of songs for one parameter: CgiJson.musics reads the data array, then CgiJson.page
 * turns the list into a KwList using the root answer as well.
 */
package cgiparser;

import cgi.IntParamRequest;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of songs for one parameter.
 */
public class IntParamParser extends CgiParser<KwList<Music>> {
    public IntParamParser(IntParamRequest request) {
    }

    @Override
    protected KwList<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.musics(CgiJson.array(root)));
    }
}
