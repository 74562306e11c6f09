package key;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class KeyHelper {

    private KeyHelper() {
    }

    public static int keyValue = -1;
}
