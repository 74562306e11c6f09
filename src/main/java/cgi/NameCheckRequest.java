package cgi;

import app.cgi.LoginRequiredRequest;

/**
 * Whether a name exists for the user (needs a login).
 */
public class NameCheckRequest extends LoginRequiredRequest {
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
