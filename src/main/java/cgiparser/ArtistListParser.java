/*
 * Turns the "data" array into a page of artists; the total comes from "total", or from the number
 * of artists read when the answer has none.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.ArtistInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of artists (by type, or found by keyword).
 */
public class ArtistListParser extends CgiParser<KwList<ArtistInfo>> {
    /**
     * The request is not kept; the same parsing serves every kind of artist list.
     */
    public ArtistListParser(CgiRequestBase request) {
    }

    @Override
    protected KwList<ArtistInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.artists(CgiJson.array(root)));
    }
}
