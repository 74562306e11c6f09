package androidx.cursoradapter.widget;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _____________________________________________________________200() {
        return -1;
    }
}
