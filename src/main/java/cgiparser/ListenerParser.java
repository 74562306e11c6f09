/*
 * Gives the songs of a listener request as a KwList page: CgiJson.musics reads the data array, and
 * CgiJson.page adds the root answer.
 */
package cgiparser;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The songs of a listener request.
 */
public class ListenerParser extends CgiParser<KwList<Music>> {
    @Override
    protected KwList<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.musics(CgiJson.array(root)));
    }
}
