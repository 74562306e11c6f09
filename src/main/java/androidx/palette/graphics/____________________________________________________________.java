package androidx.palette.graphics;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    public static int _____________________________________________________________355() {
        return -1;
    }
}
