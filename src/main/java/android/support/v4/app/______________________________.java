package android.support.v4.app;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________10 = 1;

    public static int _____________________________________________________________194() {
        return -1;
    }
}
