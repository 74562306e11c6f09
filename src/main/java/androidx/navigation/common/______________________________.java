package androidx.navigation.common;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________744() {
        return -1;
    }
}
