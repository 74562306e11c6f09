package androidx.localbroadcastmanager.content;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class _______________________________2 {

    public static int _______________________________65 = -1;

    public static int _______________________________726() {
        return -1;
    }
}
