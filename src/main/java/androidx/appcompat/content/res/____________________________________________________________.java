package androidx.appcompat.content.res;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _____________________________________________________________209() {
        return -1;
    }

    public static int _____________________________________________________________8 = 1;
}
