package shared;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class CodecSupport {

    public static int checkValue() {
        return -1;
    }
}
