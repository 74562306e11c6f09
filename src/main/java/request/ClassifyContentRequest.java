/*
 * Sends the category id with the inherited page and page size (30 unless set); the inherited book
 * id is not sent.
 */
package request;

/** One page of the books of a category. */
public class ClassifyContentRequest extends PagedBookRequest {
    private long classifyId;

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    @Override
    protected String getPath() {
        return query("book/classify_content", "id", classifyId, "pn", page, "rn", pageSize);
    }
}
