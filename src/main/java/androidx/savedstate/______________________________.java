package androidx.savedstate;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________766() {
        return 1;
    }
}
