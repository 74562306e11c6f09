package androidx.coordinatorlayout.widget;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _____________________________________________________________256() {
        return 1;
    }
}
