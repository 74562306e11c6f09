/*
 * Holds song ids for a quality request; the array starts empty rather than null, and setMusicIds
 * keeps the caller's array itself.
 */
package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a music quality request.
 */
public class MusicQualityRequest extends CgiRequestBase {
    private long[] musicIds = new long[0];

    public long[] getMusicIds() {
        return this.musicIds;
    }

    public void setMusicIds(long[] musicIds) {
        this.musicIds = musicIds;
    }
}
