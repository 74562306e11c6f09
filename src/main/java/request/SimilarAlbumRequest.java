package request;

/** One page of books of the same category. */
public class SimilarAlbumRequest extends PagedBookRequest {
    private long categoryId;

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected String getPath() {
        return query("book/similar", "category", categoryId, "albumid", bookId, "pn", page, "rn", pageSize);
    }
}
