package androidx.collection;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________27 = -1;

    public static int _____________________________________________________________246() {
        return 1;
    }
}
