package cgi;

import app.cgi.LoginRequiredRequest;

/**
 * Whether the user collected an item (needs a login).
 */
public class CollectStatusRequest extends LoginRequiredRequest {
    private int type;
    private long id;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
