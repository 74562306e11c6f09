package app.description;

/** Obfuscator helper: an opaque value; its caller takes its real path when it is not negative. */
public class DescriptionGuard {
    public static int flag() {
        return 1;
    }
}
