package cn.zenrevik.kwmusiccar.ui;

/**
 * Obfuscator helper: a constant gate; positive, so its caller (PlayerHelper.setDrawable) sets the
 * clear button's drawable.
 */
public class UiGuard {

    public static int getMaskValue() {
        return 1;
    }
}
