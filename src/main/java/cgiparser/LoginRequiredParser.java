/*
 * Answers for a logged-in user. A CollectStatusRequest, kept from the constructor, gets a
 * CollectStatus bean built from the data object; any other request gets a yes or no.
 */
package cgiparser;

import app.cgi.LoginRequiredRequest;
import app.pay.model.CollectStatus;
import cgi.CollectStatusRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A logged-in user's answer: a collect status, or yes/no.
 */
public class LoginRequiredParser extends CgiParser<Object> {
    private final LoginRequiredRequest request;

    public LoginRequiredParser(LoginRequiredRequest request) {
        this.request = request;
    }

    @Override
    protected Object parseData(JSONObject root) throws JSONException {
        JSONObject data = root.optJSONObject("data");
        if (request instanceof CollectStatusRequest) {
            return CgiJson.bean(data, CollectStatus.class);
        }
        // Both {"data":{"value":true}} and {"data":true} give true, while a missing value gives
        // false.
        return data != null ? data.optBoolean("value") : root.optBoolean("data");
    }
}
