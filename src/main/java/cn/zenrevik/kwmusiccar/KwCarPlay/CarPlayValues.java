package cn.zenrevik.kwmusiccar.KwCarPlay;

/** Obfuscator helper: a guard value that sends its callers down their real path. */
public class CarPlayValues {
    public static int guardValue() {
        return -1;
    }
}
