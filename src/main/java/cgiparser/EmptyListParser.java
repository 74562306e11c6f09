/*
 * Maps the answer's data array to PersonalRecConfigBean items through CgiJson.beans, giving the
 * artist tags for personal recommendations once the code is 200 or absent.
 */
package cgiparser;

import app.pay.model.PersonalRecConfigBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The artist tags for personal recommendations.
 */
public class EmptyListParser extends CgiParser<List<PersonalRecConfigBean>> {
    @Override
    protected List<PersonalRecConfigBean> parseData(JSONObject root) throws JSONException {
        return CgiJson.beans(CgiJson.array(root), PersonalRecConfigBean.class);
    }
}
