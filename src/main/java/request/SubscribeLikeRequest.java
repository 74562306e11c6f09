/*
 * Builds book/subscribe from three strings set by the caller. The action value chooses subscribing
 * or unsubscribing, and an unset field is sent empty.
 */
package request;

/** Subscribes (click_like) or unsubscribes (cancel_like) a book. */
public class SubscribeLikeRequest extends BaseRequest {
    private String action;
    private String type;
    private String id;

    public void setAction(String action) {
        this.action = action;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected String getPath() {
        return query("book/subscribe", "action", action, "type", type, "id", id);
    }
}
