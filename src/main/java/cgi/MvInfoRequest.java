package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an MV info request: the play address of one video.
 */
public class MvInfoRequest extends CgiRequestBase {
    private final long videoId;

    public MvInfoRequest(long videoId) {
        this.videoId = videoId;
    }

    public long getVideoId() {
        return this.videoId;
    }
}
