package loader;

/**
 * The packer's class hooks: each class calls one from its static initializer with two empty
 * strings. Nothing is packed here, so there is nothing to load, decode or reset.
 */
public final class LibraryLoader {

    private LibraryLoader() {
    }

    public static void load(String name, String key) {
    }

    public static void init(String name, String key) {
    }

    public static void decode(String name, String key) {
    }

    public static void reset(String name, String key) {
    }
}
