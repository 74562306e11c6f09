package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a song list by tag request.
 */
public class SongListByTagRequest extends CgiRequestBase {
    private long tagId;

    public long getTagId() {
        return this.tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }
}
