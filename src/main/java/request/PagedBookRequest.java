package request;

/** A request for one page (from 0) of a list. */
public abstract class PagedBookRequest extends BookRequest {
    protected int page;
    protected int pageSize = 30;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
