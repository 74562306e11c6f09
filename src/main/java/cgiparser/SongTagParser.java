/*
 * Maps the answer's data array to PaySwitchPayBarInfo beans with CgiJson.beans, giving the tags
 * found by name; CgiParser.parse calls this only when the code is 200 or absent.
 */
package cgiparser;

import app.cgi.CgiRequestBase;
import app.pay.model.PaySwitchPayBarInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tags found by name.
 */
public class SongTagParser extends CgiParser<List<PaySwitchPayBarInfo>> {
    public SongTagParser(CgiRequestBase request) {
    }

    @Override
    protected List<PaySwitchPayBarInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.beans(CgiJson.array(root), PaySwitchPayBarInfo.class);
    }
}
