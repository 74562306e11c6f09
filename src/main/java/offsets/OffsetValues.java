package offsets;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class OffsetValues {

    private OffsetValues() {
    }

    public static int STRING_CODEC_OFFSET = 1;
}
