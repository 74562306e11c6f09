package kotlinx.coroutines.android;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________2384() {
        return -1;
    }
}
