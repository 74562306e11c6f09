package evronia;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class MaskCodec {

    public static int getMask() {
        return 1;
    }
}
