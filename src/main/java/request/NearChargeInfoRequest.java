package request;

/** The chapters around one chapter of a book, with their pay types. */
public class NearChargeInfoRequest extends BookRequest {
    private long chapterId;
    private int count = 30;

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected String getPath() {
        return query("book/near_chapters", "albumid", bookId, "id", chapterId, "rn", count);
    }
}
