package kotlinx.coroutines.flow.internal;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _______________________________2396() {
        return -1;
    }
}
