package cn.zenrevik.base.uilib;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class UiLibHelper {

    public static int getUiState() {
        return 1;
    }
}
