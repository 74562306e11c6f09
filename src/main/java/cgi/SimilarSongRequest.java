package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a similar song request.
 */
public class SimilarSongRequest extends CgiRequestBase {
    private long musicId;

    public long getMusicId() {
        return this.musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }
}
