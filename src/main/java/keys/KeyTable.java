package keys;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class KeyTable {

    private KeyTable() {
    }

    public static int keyOffset = 1;

    public static int mask = 1;
}
