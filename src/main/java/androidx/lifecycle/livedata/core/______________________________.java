package androidx.lifecycle.livedata.core;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________537() {
        return -1;
    }

    public static int _______________________________59 = 1;
}
