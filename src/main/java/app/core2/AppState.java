/*
 * Loads a native library in the static initializer before the eagerly built singleton exists;
 * isEnabled always returns true.
 */
package app.core2;

import loader.LibraryLoader;

public class AppState {
    static {
        LibraryLoader.load("", "");
    }
    private static AppState instance = new AppState();

    public static AppState getInstance() {
        return instance;
    }

    public static boolean isEnabled() {
        return true;
    }
}
