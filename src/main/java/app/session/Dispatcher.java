/*
 * dispatch hands a Session to an implementation, which reports steps and errors through the nested
 * Callback.
 */
package app.session;

public interface Dispatcher {

    public interface Callback {
        void onError(Integer code, String message, int i, Throwable throwable);

        void onStep(int i);
    }

    boolean dispatch(Session session, Callback callback);
}
