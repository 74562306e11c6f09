package androidx.activity;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class _______________________________2 {

    public static int _______________________________12 = 1;
}
