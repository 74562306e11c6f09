/*
 * Turns a CGI reply into one UserProfile: parseData hands the object CgiJson.object takes from the
 * root to CgiJson.bean.
 */
package cgiparser;

import app.pay.model.UserProfile;
import cgi.UserAccountRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's account.
 */
public class UserAccountParser extends CgiParser<UserProfile> {
    public UserAccountParser(UserAccountRequest request) {
    }

    @Override
    protected UserProfile parseData(JSONObject root) throws JSONException {
        return CgiJson.bean(CgiJson.object(root), UserProfile.class);
    }
}
