package kotlin.coroutines.intrinsics;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _____________________________________________________________1046() {
        return -1;
    }
}
