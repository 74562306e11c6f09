package app.pay.model;

/**
 * The collect state of an album, artist or song list, as the server words it ("已收藏"/"未收藏").
 */
public class CollectStatus {
    private String state;

    public CollectStatus() {
    }

    public CollectStatus(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    /** The same state (screens read it under this name too). */
    public String getStatus() {
        return state;
    }
}
