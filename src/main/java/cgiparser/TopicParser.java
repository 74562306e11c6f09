/*
 * Converts the answer's data array into the topics, reading each one as a song list through
 * CgiJson.songLists, without paging.
 */
package cgiparser;

import cn.zenrevik.base.bean.quku.SongListInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The topics (as song lists).
 */
public class TopicParser extends CgiParser<List<SongListInfo>> {
    @Override
    protected List<SongListInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.songLists(CgiJson.array(root));
    }
}
