/*
 * Holds the keyword to get suggestions for; the keyword stays null until setKeyword stores one.
 */
package cgi;

import app.cgi.CgiRequestBase;

/**
 * Search suggestions for a keyword.
 */
public class SearchSuggestRequest extends CgiRequestBase {
    private String keyword;

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
