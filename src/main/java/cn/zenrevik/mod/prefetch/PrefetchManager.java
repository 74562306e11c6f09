package cn.zenrevik.mod.prefetch;

/**
 * Obfuscator helper: values its callers test, each sending them down their ordinary path
 * (level 0: DownloadHelper checks; seed value and flag 0: CrashUtil and the trace helper return
 * their text).
 */
public class PrefetchManager {
    public static int seed = 0;

    public static int level() {
        return 0;
    }

    public static int getSeedValue() {
        return 0;
    }

    public static int getFlag() {
        return 0;
    }
}
