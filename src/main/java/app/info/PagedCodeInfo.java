/*
 * Adds settable page offset and limit, and returns them from getOffset and getLimit instead of the
 * base class's fixed zeros.
 */
package app.info;

public class PagedCodeInfo extends CodeInfo {
    private int pageOffset = 0;
    private int pageLimit = 0;

    @Override
    public int getOffset() {
        return pageOffset;
    }

    @Override
    public int getLimit() {
        return pageLimit;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }
}
