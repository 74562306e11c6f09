package cn.zenrevik.base.http.ok;

/**
 * Obfuscator helper: the offset OkHttpHelper.getSeedMask mixes in.
 */
public class KeyConstants {
    public static int offset = 0;
}
