/*
 * The keyword, category and paging go into the query, along with the search id, session id and
 * mode; the inherited book id is not sent.
 */
package request;

/** A search of books by keyword. */
public class SearchBookRequest extends PagedBookRequest {
    private String keyword;
    private String category;
    private String searchId;
    private String searchSessionId;
    private String searchMode;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setSearchSessionId(String searchSessionId) {
        this.searchSessionId = searchSessionId;
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    @Override
    protected String getPath() {
        // Unset strings are still sent, as empty values, because query turns null into ""; e.g.
        // keyword "abc" alone gives key=abc&ft=&pn=0&rn=30&searchid=&session=&mode=.
        return query("book/search", "key", keyword, "ft", category, "pn", page, "rn", pageSize,
                "searchid", searchId, "session", searchSessionId, "mode", searchMode);
    }
}
