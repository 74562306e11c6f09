/*
 * Holds an artist id and an operation code for a subscription request; both start at zero and are
 * kept exactly as the setters receive them, with no range check on the operation.
 */
package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a subscribe artist request.
 */
public class SubscribeArtistRequest extends CgiRequestBase {
    private long artistId;
    private int operation;

    public long getArtistId() {
        return this.artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public int getOperation() {
        return this.operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }
}
