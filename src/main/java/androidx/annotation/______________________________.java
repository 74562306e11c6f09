package androidx.annotation;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________446() {
        return 1;
    }
}
