package cn.zenrevik.mod.stronglogin;

/** Obfuscator helper: a guard value that sends its caller down its real path. */
public class StrongLoginHelper {
    public static int getLoginStatus() {
        return 1;
    }
}
