package kotlinx.coroutines.flow.internal;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class _____________________________________________________________2 {

    public static int _____________________________________________________________357() {
        return -1;
    }
}
