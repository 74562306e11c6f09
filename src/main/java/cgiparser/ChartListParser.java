/*
 * Turns the answer's data array into the chart list of BillboardInfo items; CgiParser.parse
 * reaches this only when the code is 200 or absent.
 */
package cgiparser;

import cn.zenrevik.base.bean.quku.BillboardInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list of charts.
 */
public class ChartListParser extends CgiParser<List<BillboardInfo>> {
    @Override
    protected List<BillboardInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.billboards(CgiJson.array(root));
    }
}
