package request;

/** The detail of a book (album). */
public class AlbumDetailRequest extends BookRequest {
    public void setId(long id) {
        setBookId(id);
    }

    @Override
    protected String getPath() {
        return query("book/album", "albumid", bookId);
    }
}
