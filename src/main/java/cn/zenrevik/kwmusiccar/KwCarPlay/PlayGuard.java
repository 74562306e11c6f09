package cn.zenrevik.kwmusiccar.KwCarPlay;

/** Obfuscator helper: a guard value that sends its callers down their real path. */
public class PlayGuard {
    public static int guardValue() {
        return 0;
    }
}
