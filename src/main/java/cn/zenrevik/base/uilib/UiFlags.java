package cn.zenrevik.base.uilib;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class UiFlags {

    public static int getFlag() {
        return 1;
    }
}
