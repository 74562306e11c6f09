package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an MV list request: the videos of one song.
 */
public class MvListRequest extends CgiRequestBase {
    private final long rid;

    public MvListRequest(long rid) {
        this.rid = rid;
    }

    public long getRid() {
        return this.rid;
    }
}
