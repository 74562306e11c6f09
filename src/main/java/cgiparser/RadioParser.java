/*
 * Converts the answer's data array into a list of radios through CgiJson.radios; CgiParser.parse
 * calls this only when the code is 200 or absent.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.quku.RadioInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of radios.
 */
public class RadioParser extends CgiParser<List<RadioInfo>> {
    public RadioParser(CgiRequestBase request) {
    }

    @Override
    protected List<RadioInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.radios(CgiJson.array(root));
    }
}
