package cgiparser;

import cn.zenrevik.base.bean.Music;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The songs that are free to play for a limited time.
 */
public class FreeListParser extends CgiParser<List<Music>> {
    @Override
    protected List<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.musics(CgiJson.array(root));
    }
}
