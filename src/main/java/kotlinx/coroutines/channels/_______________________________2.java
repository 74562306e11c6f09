package kotlinx.coroutines.channels;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class _______________________________2 {

    public static int _______________________________2393() {
        return 1;
    }

    public static int _______________________________339 = 1;
}
