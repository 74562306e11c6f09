/*
 * Holds the id of the user whose account is asked for; it is zero until setUserId runs.
 */
package cgi;

import app.cgi.CgiRequestBase;

/**
 * A user's account.
 */
public class UserAccountRequest extends CgiRequestBase {
    private long userId;

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
