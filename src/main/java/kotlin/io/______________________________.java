package kotlin.io;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________2372() {
        return 1;
    }
}
