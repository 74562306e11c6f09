package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a more album info request.
 */
public class MoreAlbumInfoRequest extends CgiRequestBase {
    private long[] albumIds = new long[0];

    public long[] getAlbumIds() {
        return this.albumIds;
    }

    public void setAlbumIds(long[] albumIds) {
        this.albumIds = albumIds;
    }
}
