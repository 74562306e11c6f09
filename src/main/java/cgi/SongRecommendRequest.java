/*
 * Holds the id of the song that recommendations follow; the id is zero until setMusicId runs.
 */
package cgi;

import app.cgi.CgiRequestBase;

/**
 * Songs recommended after one song.
 */
public class SongRecommendRequest extends CgiRequestBase {
    private long musicId;

    public long getMusicId() {
        return this.musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }
}
