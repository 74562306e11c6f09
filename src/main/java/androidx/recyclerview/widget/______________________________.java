package androidx.recyclerview.widget;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________760() {
        return -1;
    }
}
