package flags;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class StringCodec {

    private StringCodec() {
    }

    public static int getFlagMask() {
        return -1;
    }
}
