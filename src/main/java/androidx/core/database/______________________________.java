package androidx.core.database;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________546() {
        return -1;
    }
}
