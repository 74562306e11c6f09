/*
 * Maps one ad JSON object onto a new RecordInfo; the banner, card, popup, single, splash and both
 * list parsers rely on it.
 */
package app.ad.parser;

import app.model2.RecordInfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class AdItemParser {
    /**
     * json must not be null; its callers pass either a freshly parsed object or a list entry
     * already checked for null.
     */
    public static RecordInfo parseItem(JSONObject json) {
        if (SwordSwitches.switches1 != null) {
            // Bit 6 of switches1 entry 112 sends the call to SwordProxy first, with no instance
            // since the method is static.
            if ((1 & (SwordSwitches.switches1[(char) 112] >> 6)) > 0) {
                SwordProxyResult __sword_result = SwordProxy.proxyOneArg(json, null, Integer.valueOf(903));
                if (__sword_result.isSupported) {
                    return (RecordInfo) __sword_result.result;
                }
            }
        }
        RecordInfo record = new RecordInfo();
        // The keys are copied to fields whose names differ: id to timestamp, skipUrl to extra, pic
        // to name and adid to path, and missing keys give defaults instead of throwing.
        record.timestamp = json.optLong("id");
        record.extra = json.optString("skipUrl");
        record.name = json.optString("pic");
        record.path = json.optString("adid");
        int position = json.optInt("position");
        String showPosition = json.optString("showPosition");
        int order = json.optInt("order");
        String clickNum = json.optString("clickNum");
        String isJsonType = json.optString("isJsonType");
        return record;
    }
}
