/*
 * Turns the answer's data array into the radio list with CgiJson.radios; CgiParser.parse calls
 * this only for a code of 200 or none.
 */
package cgiparser;

import app.cgi.RadioListRequest;

import cn.zenrevik.base.bean.quku.RadioInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The radio list.
 */
public class RadioListParser extends CgiParser<List<RadioInfo>> {
    public RadioListParser(RadioListRequest request) {
    }

    @Override
    protected List<RadioInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.radios(CgiJson.array(root));
    }
}
