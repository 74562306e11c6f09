/*
 * Builds book/subscribe_check with a type and an id, both strings set by the caller; an unset one
 * is sent as an empty value.
 */
package request;

/** Whether the user subscribes a book. */
public class SubscribeCheckRequest extends BaseRequest {
    private String type;
    private String id;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected String getPath() {
        return query("book/subscribe_check", "type", type, "id", id);
    }
}
