/*
 * Receives a Dispatcher, a Session and integer status updates from its callers.
 */
package app.session;

public interface StateListener {
    void attachDispatcher(Dispatcher dispatcher);

    void bindSession(Session session);

    void onStatus(int i);
}
