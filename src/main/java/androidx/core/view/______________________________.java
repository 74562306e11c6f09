package androidx.core.view;

/**
 * Obfuscator helper: a key that QukuStringUtil.getViewMask mixes in.
 */
public class ______________________________ {
    public static int _______________________________48 = 0;
}
