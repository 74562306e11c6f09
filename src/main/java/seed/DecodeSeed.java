package seed;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class DecodeSeed {

    private DecodeSeed() {
    }

    public static int value = 0x15b;
}
