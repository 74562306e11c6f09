package app.log;

import app.loader.LibraryLoader;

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
