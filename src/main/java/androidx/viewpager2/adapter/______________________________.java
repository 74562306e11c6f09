package androidx.viewpager2.adapter;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________785() {
        return -1;
    }
}
