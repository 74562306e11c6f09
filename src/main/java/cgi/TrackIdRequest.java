/*
 * Holds one track id; MusicByIdsRequest extends it to carry an array of ids as well.
 */
package cgi;

import app.cgi.CgiRequestBase;

/**
 * Songs (tracks) by id.
 */
public class TrackIdRequest extends CgiRequestBase {
    private long trackId;

    public long getTrackId() {
        return this.trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }
}
