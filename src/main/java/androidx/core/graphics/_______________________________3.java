package androidx.core.graphics;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class _______________________________3 {

    public static int _____________________________________________________________94() {
        return -1;
    }
}
