package request;

/** One page of a book's chapters. */
public class ChapterListRequest extends PagedBookRequest {
    @Override
    protected String getPath() {
        return query("book/chapters", "albumid", bookId, "pn", page, "rn", pageSize);
    }
}
