/*
 * Turns the answer's data array into the holiday's song lists through CgiJson.songLists;
 * CgiParser.parse calls this only when the answer's code is 200 or missing.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.quku.SongListInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The holiday's song lists.
 */
public class HolidayParser extends CgiParser<List<SongListInfo>> {
    public HolidayParser(CgiRequestBase request) {
    }

    @Override
    protected List<SongListInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.songLists(CgiJson.array(root));
    }
}
