/*
 * Carries one direct search result as plain fields: the keyword, target URL, page index, page
 * count and result count, each with a getter and setter. No setter checks its value, and nothing
 * keeps the paging values consistent with each other.
 */
package cn.zenrevik.base.bean.quku;

public class SearchDirectInfo extends BaseQukuItem {
    private String directUrl;
    private String keyword;
    private long pageCount;
    private long pageIndex;
    private long resultCount;

    public String getKeyword() {
        return this.keyword;
    }

    /**
     * Accepts a mode but stores nothing, so no mode can be read back.
     */
    public void setMode(int i) {
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    public void setDirectUrl(String str) {
        this.directUrl = str;
    }

    public void setKeyword(String str) {
        this.keyword = str;
    }

    public void setResultCount(long resultCount) {
        this.resultCount = resultCount;
    }

    public long getResultCount() {
        return this.resultCount;
    }

    public long getPageIndex() {
        return this.pageIndex;
    }

    public long getPageCount() {
        return this.pageCount;
    }

    public String getDirectUrl() {
        return this.directUrl;
    }
}
