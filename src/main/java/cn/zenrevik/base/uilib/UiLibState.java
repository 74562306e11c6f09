package cn.zenrevik.base.uilib;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class UiLibState {

    public static int advanceChance() {
        return -1;
    }
}
