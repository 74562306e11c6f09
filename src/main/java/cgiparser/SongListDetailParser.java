/*
 * Reads one song list's details from the answer's data object through CgiJson.songList;
 * CgiParser.parse calls this only when the code is 200 or absent.
 */
package cgiparser;

import cgi.SongListDetailRequest;

import cn.zenrevik.base.bean.quku.SongListInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One song list's details.
 */
public class SongListDetailParser extends CgiParser<SongListInfo> {
    public SongListDetailParser(SongListDetailRequest request) {
    }

    @Override
    protected SongListInfo parseData(JSONObject root) throws JSONException {
        return CgiJson.songList(CgiJson.object(root));
    }
}
