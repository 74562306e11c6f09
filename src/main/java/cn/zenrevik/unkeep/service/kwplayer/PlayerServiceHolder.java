package cn.zenrevik.unkeep.service.kwplayer;

/**
 * Obfuscator helper: values its callers test.
 */
public class PlayerServiceHolder {
    public static int getMaskedValue() {
        return -1;
    }
}
