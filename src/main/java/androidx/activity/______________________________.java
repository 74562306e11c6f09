package androidx.activity;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________435() {
        return 1;
    }

    public static int _____________________________________________________________7 = 0x3fc;
}
