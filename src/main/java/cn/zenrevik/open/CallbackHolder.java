package cn.zenrevik.open;

/**
 * Holds a request's callback until the answer comes; clear drops it, so a cancelled request
 * answers no one.
 */
public class CallbackHolder<T> {
    private volatile T callback;

    public CallbackHolder() {
    }

    public CallbackHolder(T callback) {
        this.callback = callback;
    }

    public T get() {
        return callback;
    }

    public void set(T callback) {
        this.callback = callback;
    }

    public void clear() {
        callback = null;
    }
}
