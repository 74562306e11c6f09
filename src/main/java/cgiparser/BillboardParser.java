/*
 * Reads the "data" array into billboards, one per entry, each with its picture also copied to
 * subtitle by CgiJson.billboard.
 */
package cgiparser;

import app.cgi.BillboardRequest;

import cn.zenrevik.base.bean.quku.BillboardInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billboards asked for by id.
 */
public class BillboardParser extends CgiParser<List<BillboardInfo>> {
    /**
     * The request is not stored; the answer alone decides the list.
     */
    public BillboardParser(BillboardRequest request) {
    }

    @Override
    protected List<BillboardInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.billboards(CgiJson.array(root));
    }
}
