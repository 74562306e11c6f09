package cn.zenrevik.base.http.ok;

/**
 * Obfuscator helper: the value StringHelper checks (0: it returns its text).
 */
public class Codec {
    public static int checkValue() {
        return 0;
    }
}
