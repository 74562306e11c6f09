package androidx.exifinterface.media;

/** Obfuscator helper: a guard value that sends its caller down its real path. */
public class ______________________________ {
    public static int _____________________________________________________________204() {
        return 0;
    }
}
