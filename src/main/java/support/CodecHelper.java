package support;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class CodecHelper {

    private CodecHelper() {
    }

    public static int keyValue = -1;
}
