package cgi;

import app.cgi.CgiRequestBase;

/**
 * The zones of one zone id.
 */
public class ZoneListRequest extends CgiRequestBase {
    private String zoneId;

    public String getZoneId() {
        return this.zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}
