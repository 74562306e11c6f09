package androidx.core.view.accessibility;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________598() {
        return -1;
    }
}
