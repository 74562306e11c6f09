package androidx.swiperefreshlayout.widget;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________772() {
        return -1;
    }
}
