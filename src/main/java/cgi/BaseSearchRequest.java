package cgi;

import app.cgi.SearchRequestBase;

/**
 * A song search by keyword, page by page.
 */
public class BaseSearchRequest extends SearchRequestBase {
    private String keyword;

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
