package core;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class Codec {

    public static int checkValue() {
        return 1;
    }
}
