/*
 * Reads an artist's details from the answer's data object into an ArtistDetail bean through
 * CgiJson.bean.
 */
package cgiparser;

import app.pay.model.ArtistDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An artist's details.
 */
public class FeatureParser extends CgiParser<ArtistDetail> {
    @Override
    protected ArtistDetail parseData(JSONObject root) throws JSONException {
        return CgiJson.bean(CgiJson.object(root), ArtistDetail.class);
    }
}
