/*
 * Turns a page of the music radio zone's CGI reply into RadioInfo entries, built by CgiJson.radios
 * from the array CgiJson.array takes from the root.
 */
package cgiparser;

import app.cgi.ZoneMusicRadioRequest;

import cn.zenrevik.base.bean.quku.RadioInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the music radio zone.
 */
public class ZoneMusicRadioParser extends CgiParser<List<RadioInfo>> {
    public ZoneMusicRadioParser(ZoneMusicRadioRequest request) {
    }

    @Override
    protected List<RadioInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.radios(CgiJson.array(root));
    }
}
