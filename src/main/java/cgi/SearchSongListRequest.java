package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a search song list request.
 */
public class SearchSongListRequest extends CgiRequestBase {
    private String keyword;

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
