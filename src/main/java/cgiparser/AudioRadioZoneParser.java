/*
 * Reads one zone page's "data" array into a plain list of albums; no total is kept, and missing
 * data gives an empty list.
 */
package cgiparser;

import app.cgi.AudioRadioZoneRequest;

import cn.zenrevik.base.bean.quku.AlbumInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the albums zone.
 */
public class AudioRadioZoneParser extends CgiParser<List<AlbumInfo>> {
    /**
     * The request is accepted but unused by the parsing.
     */
    public AudioRadioZoneParser(AudioRadioZoneRequest request) {
    }

    @Override
    protected List<AlbumInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.albums(CgiJson.array(root));
    }
}
