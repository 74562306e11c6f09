package cn.zenrevik.changtingkit.mgr.subscribe;

/** The answers of SubscribeManager. */
public final class SubscribeCallbacks {
    private SubscribeCallbacks() {
    }

    /** Answer of a subscribe or unsubscribe. */
    public interface SubscribeCallback {
        /** subscribed: the book's state now. */
        void onSuccess(boolean subscribed);

        void onFailed();
    }

    /** Answer of a subscribe-state query: 2 subscribed, 1 not subscribed, -1 not logged in, 0 unknown. */
    public interface StateCallback {
        void onState(int code);
    }
}
