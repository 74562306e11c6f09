/*
 * Turns the "data" array into a page of albums, with the total from the answer's "total" or, when
 * that is missing, the count of albums read.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.AlbumInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The albums the user bought.
 */
public class AlbumPurchasedParser extends CgiParser<KwList<AlbumInfo>> {
    /**
     * The request is ignored; nothing from it reaches the result.
     */
    public AlbumPurchasedParser(CgiRequestBase request) {
    }

    @Override
    protected KwList<AlbumInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.albums(CgiJson.array(root)));
    }
}
