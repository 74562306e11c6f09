/*
 * Holds one song's id for a lyric request; the id stays zero until setMusicId is called.
 */
package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a lyric request.
 */
public class LyricRequest extends CgiRequestBase {
    private long musicId;

    public long getMusicId() {
        return this.musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }
}
