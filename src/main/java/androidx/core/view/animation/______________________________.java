package androidx.core.view.animation;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________604() {
        return -1;
    }
}
