package cgi;

import app.cgi.IntProvider;

/**
 * One artist's information by artist id.
 */
public class ArtistIdRequest extends IntProvider {
    private String artistId;

    public String getArtistId() {
        return this.artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }
}
