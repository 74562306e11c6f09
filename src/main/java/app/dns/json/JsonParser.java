package app.dns.json;

import app.dns.model.DomainInfo;
import app.dns.model.IpInfo;
import app.parser.ParseResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads an HTTP DNS answer {"host":..,"ips":["a.b.c.d",..],"ttl":seconds}: code 0 with the first
 * address, or code -1 when there is none or the text is not such an answer.
 */
public class JsonParser {

    public static ParseResult<DomainInfo> parse(String text) {
        ParseResult<DomainInfo> result = new ParseResult<>();
        try {
            JSONObject json = new JSONObject(text);
            JSONArray ips = json.optJSONArray("ips");
            if (ips == null || ips.length() == 0) {
                result.setCode(-1);
                result.setMessage("no address");
                return result;
            }
            result.setCode(0);
            result.setMessage("success");
            result.setData(new DomainInfo(json.optString("host"), new IpInfo(ips.optString(0), json.optLong("ttl", 60))));
        } catch (Exception e) {
            result.setCode(-1);
            result.setMessage("parse error " + e.getMessage());
        }
        return result;
    }
}
