/*
 * Gives the songs the user bought as a KwList page, which CgiJson.page makes from the root answer
 * and the songs that CgiJson.musics reads from the data array.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The songs the user bought.
 */
public class SongPurchasedParser extends CgiParser<KwList<Music>> {
    public SongPurchasedParser(CgiRequestBase request) {
    }

    @Override
    protected KwList<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.musics(CgiJson.array(root)));
    }
}
