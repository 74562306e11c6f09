/*
 * Adds an array of song ids, null until set, to the single track id it inherits.
 */
package cgi;

/**
 * Songs by their ids.
 */
public class MusicByIdsRequest extends TrackIdRequest {
    private long[] ids;

    public long[] getIds() {
        return this.ids;
    }

    public void setIds(long[] ids) {
        this.ids = ids;
    }
}
