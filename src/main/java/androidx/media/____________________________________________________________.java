package androidx.media;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    /** DownloadHelper.maskedValue's operand (no caller reads the result). */
    public static int _______________________________67 = 0;

    public static int _______________________________741() {
        return -1;
    }
}
