package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of an MV search: the keyword and the page.
 */
public class SearchMvRequest extends CgiRequestBase {
    private final String keyword;

    public SearchMvRequest(String keyword, int page, int pageSize) {
        this.keyword = keyword;
        setPn(page);
        setRn(pageSize);
    }

    public String getKeyword() {
        return this.keyword;
    }
}
