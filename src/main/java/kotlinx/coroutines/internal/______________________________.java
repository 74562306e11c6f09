package kotlinx.coroutines.internal;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________2401() {
        return -1;
    }

    public static int _______________________________341 = 1;
}
