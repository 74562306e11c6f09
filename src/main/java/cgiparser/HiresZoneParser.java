/*
 * Maps the answer's data array to HiResZone beans with CgiJson.beans, giving the HiRes zones once
 * the answer's code is 200 or absent.
 */
package cgiparser;

import cn.zenrevik.base.bean.HiResZone;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HiRes zones with their modules.
 */
public class HiresZoneParser extends CgiParser<List<HiResZone>> {
    @Override
    protected List<HiResZone> parseData(JSONObject root) throws JSONException {
        return CgiJson.beans(CgiJson.array(root), HiResZone.class);
    }
}
