package cn.zenrevik.base.uilib;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class UiLibStatus {

    public static int getStatus() {
        return -1;
    }
}
