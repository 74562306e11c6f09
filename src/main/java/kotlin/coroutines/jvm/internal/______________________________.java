package kotlin.coroutines.jvm.internal;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________2368() {
        return -1;
    }
}
