package androidx.core.graphics.drawable;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _______________________________549() {
        return 1;
    }
}
