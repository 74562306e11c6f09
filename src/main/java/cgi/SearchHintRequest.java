/*
 * Holds the keyword for a search hint request; it stays null until setKeyword is called.
 */
package cgi;

import app.cgi.CgiRequestBase;

/**
 * Search hints for a keyword.
 */
public class SearchHintRequest extends CgiRequestBase {
    private String keyword;

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
