package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an album id by music request.
 */
public class AlbumIdByMusicRequest extends CgiRequestBase {
    private long musicId;

    public long getMusicId() {
        return this.musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }
}
