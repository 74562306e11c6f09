package kotlinx.coroutines.sync;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _______________________________2407() {
        return 1;
    }
}
