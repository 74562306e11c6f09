package app.music;

/** Obfuscator helper: an opaque value; its caller takes its real path when it is not positive. */
public class MusicGuard {
    public static int flag() {
        return -1;
    }
}
