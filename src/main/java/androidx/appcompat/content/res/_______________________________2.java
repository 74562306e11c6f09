package androidx.appcompat.content.res;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class _______________________________2 {

    public static int _______________________________15 = -1;

    public static int _______________________________453() {
        return -1;
    }
}
