package androidx.navigation;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _____________________________________________________________353() {
        return -1;
    }

    public static int _______________________________69 = 0;
}
