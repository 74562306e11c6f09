package app.util8;

/**
 * Starts a load identified by a string and reports the outcome through the listener.
 */
public interface Loader {
    void load(String str, LoadListener loadListener);
}
