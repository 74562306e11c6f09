/*
 * Builds a page of new songs: CgiJson.musics converts the data array, and CgiJson.page wraps the
 * list into a KwList using the root answer too.
 */
package cgiparser;

import app.cgi.NewMusicListRequest;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of new songs.
 */
public class NewMusicListParser extends CgiParser<KwList<Music>> {
    public NewMusicListParser(NewMusicListRequest request) {
    }

    @Override
    protected KwList<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.musics(CgiJson.array(root)));
    }
}
