package cgi;

import app.cgi.LoginRequiredRequest;

/**
 * A status check of the user (needs a login).
 */
public class CheckStatusRequest extends LoginRequiredRequest {
    private String name;
    private int type;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
