package cgi;

import app.cgi.LoginRequiredRequest;

/**
 * Whether the user collected an artist (needs a login).
 */
public class ArtistCollectRequest extends LoginRequiredRequest {
    private String artistId;
    private int collectType;

    public String getArtistId() {
        return this.artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public int getCollectType() {
        return this.collectType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }
}
