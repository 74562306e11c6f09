package cn.zenrevik.changtingkit.db;

/** Obfuscator helper: an opaque value whose caller takes its real path when it is positive. */
public class DbStatusHolder {
    public static int getDbStatus() {
        return 1;
    }
}
