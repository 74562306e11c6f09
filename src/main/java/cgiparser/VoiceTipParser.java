/*
 * Turns a CGI reply into a list of UserProfile beans, one per element of the array CgiJson.array
 * takes from the root.
 */
package cgiparser;

import app.pay.model.UserProfile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The voice tip entries.
 */
public class VoiceTipParser extends CgiParser<List<UserProfile>> {
    @Override
    protected List<UserProfile> parseData(JSONObject root) throws JSONException {
        return CgiJson.beans(CgiJson.array(root), UserProfile.class);
    }
}
