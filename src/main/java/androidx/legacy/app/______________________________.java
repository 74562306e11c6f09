package androidx.legacy.app;

/** Obfuscator helper: a guard value that sends its callers down their real path. */
public class ______________________________ {
    public static int _______________________________671() {
        return 1;
    }
}
