package request;

/** The pay policy of a book. */
public class BookChargeRequest extends BookRequest {
    @Override
    protected String getPath() {
        return query("book/charge", "albumid", bookId);
    }
}
