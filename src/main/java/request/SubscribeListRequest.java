/*
 * Builds book/subscribe_list from a type and a start and count window. Start and count are 0 until
 * they are set, and they are sent as 0.
 */
package request;

/** The books the user subscribes. */
public class SubscribeListRequest extends BaseRequest {
    private int start;
    private int count;
    private String type;

    public void setStart(int start) {
        this.start = start;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected String getPath() {
        return query("book/subscribe_list", "type", type, "start", start, "count", count);
    }
}
