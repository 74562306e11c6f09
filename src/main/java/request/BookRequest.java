package request;

/** A request about one book. */
public abstract class BookRequest extends BaseRequest {
    protected long bookId;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }
}
