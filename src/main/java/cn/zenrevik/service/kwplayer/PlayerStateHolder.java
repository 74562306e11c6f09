package cn.zenrevik.service.kwplayer;

/**
 * Obfuscator helper: values its callers test.
 */
public class PlayerStateHolder {
    public static int getState() {
        return -1;
    }
}
