package cgi;

import app.cgi.SearchRequestBase;

/**
 * A page of song lists (found by keyword).
 */
public class PlaylistRequest extends SearchRequestBase {
    private String keyword;

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
