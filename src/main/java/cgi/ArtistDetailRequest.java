package cgi;

/**
 * An artist's details (sent as a post).
 */
public class ArtistDetailRequest extends FeatureRequest {
    private String artistName;
    private long artistId;

    public String getArtistName() {
        return this.artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public long getArtistId() {
        return this.artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }
}
