package callback;

/**
 * The life cycle every app module (list manager, cloud manager, download manager, shield manager,
 * user session) shares: the owner calls init() once when it makes the module and release() when
 * the app exits. Some modules reset their state instead of initialising it (reset()); a module
 * overrides the hooks it needs.
 */
public interface CallbackBase {

    /** Sets the module up; called once by its owner after it is made. */
    default void init() {
    }

    /** Returns the module to its first state. */
    default void reset() {
    }

    /** Lets go of everything the module holds; called when the app exits. */
    void release();
}
