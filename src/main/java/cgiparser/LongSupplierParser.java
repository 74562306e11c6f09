/*
 * Reads one song list's information from the answer's data object through CgiJson.songList;
 * CgiParser.parse calls this only for a code of 200 or none.
 */
package cgiparser;

import app.cgi.LongSupplier;

import cn.zenrevik.base.bean.quku.SongListInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One song list's information.
 */
public class LongSupplierParser extends CgiParser<SongListInfo> {
    public LongSupplierParser(LongSupplier request) {
    }

    @Override
    protected SongListInfo parseData(JSONObject root) throws JSONException {
        return CgiJson.songList(CgiJson.object(root));
    }
}
