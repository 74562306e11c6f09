package androidx.core.content.res;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class _______________________________2 {

    public static int _______________________________34 = 0xffffff01;

    public static int _______________________________539() {
        return -1;
    }
}
