package request;

/** One page of the books of a ranking (category and tag). */
public class RankDataListRequest extends PagedBookRequest {
    private long categoryId;
    private long tagId;

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    @Override
    protected String getPath() {
        return query("book/rank_data", "category", categoryId, "tag", tagId, "pn", page, "rn", pageSize);
    }
}
