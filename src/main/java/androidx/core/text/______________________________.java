package androidx.core.text;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________42 = 1;

    public static int _______________________________591() {
        return 1;
    }
}
