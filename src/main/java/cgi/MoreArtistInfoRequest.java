package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a more artist info request.
 */
public class MoreArtistInfoRequest extends CgiRequestBase {
    private long artistId;

    public long getArtistId() {
        return this.artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }
}
