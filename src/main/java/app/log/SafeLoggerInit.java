package app.log;

import loader.LibraryLoader;

/**
 * Its only effect is six `LibraryLoader` loads, which run the first time the class is initialized.
 */
public final class SafeLoggerInit {
    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }
}
