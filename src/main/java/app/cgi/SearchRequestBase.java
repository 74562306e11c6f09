/*
 * Middle layer for the three search requests that extend it, adding scope, type and word strings.
 * It keeps the base getCgiProperties, which returns null, and each subclass replaces it.
 */
package app.cgi;

public class SearchRequestBase extends CgiRequestBase {
    private String searchScope;
    private String searchType;
    private String searchWord;

    public String getSearchScope() {
        return this.searchScope;
    }

    public String getSearchWord() {
        return this.searchWord;
    }

    public String getSearchType() {
        return this.searchType;
    }

    public void setSearchScope(String searchScope) {
        this.searchScope = searchScope;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    /**
     * The qType argument is stored in searchType.
     */
    public void setSearchType(String qType) {
        this.searchType = qType;
    }
}
