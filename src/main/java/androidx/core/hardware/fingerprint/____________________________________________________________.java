package androidx.core.hardware.fingerprint;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _______________________________37 = 1;

    public static int _______________________________563() {
        return -1;
    }
}
