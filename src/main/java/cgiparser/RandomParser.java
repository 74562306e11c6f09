/*
 * Converts the answer's data array into a random selection of songs through CgiJson.musics, with
 * no paging wrapper.
 */
package cgiparser;

import cn.zenrevik.base.bean.Music;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A random selection of songs.
 */
public class RandomParser extends CgiParser<List<Music>> {
    @Override
    protected List<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.musics(CgiJson.array(root));
    }
}
