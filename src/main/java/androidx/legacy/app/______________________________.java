package androidx.legacy.app;

/** Obfuscator helper: guard values that send their callers down their real path. */
public class ______________________________ {
    public static int _______________________________671() {
        return 1;
    }

    public static int _______________________________1200() {
        return 1;
    }
}
