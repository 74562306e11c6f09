/*
 * Holds one request's callback; after clearCallback, getCallback returns null instead.
 */
package app.book;

public class ApiCall<T> {
    private Callback<T> callback;

    public ApiCall(Callback<T> callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        callback = null;
    }

    public Callback<T> getCallback() {
        return callback;
    }
}
