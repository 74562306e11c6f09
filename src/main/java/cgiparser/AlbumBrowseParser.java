/*
 * Reads the "data" array of an answer into a plain list of albums with no page total; a missing
 * array gives an empty list.
 */
package cgiparser;

import cgi.AlbumBrowseRequest;

import cn.zenrevik.base.bean.quku.AlbumInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Albums to browse (recommended or new).
 */
public class AlbumBrowseParser extends CgiParser<List<AlbumInfo>> {
    /**
     * The request is accepted but not kept; parsing depends only on the answer.
     */
    public AlbumBrowseParser(AlbumBrowseRequest request) {
    }

    @Override
    protected List<AlbumInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.albums(CgiJson.array(root));
    }
}
