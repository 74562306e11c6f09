package app.session;

/**
 * A session that a Dispatcher runs and a StateListener is bound to.
 */
public interface Session {
}
