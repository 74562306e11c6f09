/*
 * Holds the id of the song list whose details are asked for; it is zero until set.
 */
package cgi;

import app.cgi.CgiRequestBase;

/**
 * A song list's details.
 */
public class SongListDetailRequest extends CgiRequestBase {
    private long songListId;

    public long getSongListId() {
        return this.songListId;
    }

    public void setSongListId(long songListId) {
        this.songListId = songListId;
    }
}
