package cn.zenrevik.base.http.ok;

/**
 * Obfuscator helper: the flag OkHttpHelper.newRequest tests (positive: the request is built).
 */
public class SwitchFlags {
    public static int getFlagValue() {
        return 1;
    }
}
