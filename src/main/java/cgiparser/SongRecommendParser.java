/*
 * Converts the answer's data array into the songs recommended after one song through
 * CgiJson.musics, as a plain list; CgiParser.parse calls this only for a code of 200 or none.
 */
package cgiparser;

import cgi.SongRecommendRequest;

import cn.zenrevik.base.bean.Music;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The songs recommended after one song.
 */
public class SongRecommendParser extends CgiParser<List<Music>> {
    public SongRecommendParser(SongRecommendRequest request) {
    }

    @Override
    protected List<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.musics(CgiJson.array(root));
    }
}
