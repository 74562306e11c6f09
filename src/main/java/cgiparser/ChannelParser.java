/*
 * Reads the pay switch information from the answer's data object into a PaySwitchInfo bean;
 * CgiParser.parse calls this only when the code is 200 or absent.
 */
package cgiparser;

import app.pay.model.PaySwitchInfo;
import cgi.ChannelRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay switch information.
 */
public class ChannelParser extends CgiParser<PaySwitchInfo> {
    public ChannelParser(ChannelRequest request) {
    }

    @Override
    protected PaySwitchInfo parseData(JSONObject root) throws JSONException {
        return CgiJson.bean(CgiJson.object(root), PaySwitchInfo.class);
    }
}
