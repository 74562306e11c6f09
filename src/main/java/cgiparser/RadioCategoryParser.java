/*
 * Turns the answer's data array into the radios of the radio categories through CgiJson.radios;
 * CgiParser.parse reaches this only when the code is 200 or absent.
 */
package cgiparser;

import app.cgi.RadioCategoryRequest;

import cn.zenrevik.base.bean.quku.RadioInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The radios of the radio categories.
 */
public class RadioCategoryParser extends CgiParser<List<RadioInfo>> {
    public RadioCategoryParser(RadioCategoryRequest request) {
    }

    @Override
    protected List<RadioInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.radios(CgiJson.array(root));
    }
}
