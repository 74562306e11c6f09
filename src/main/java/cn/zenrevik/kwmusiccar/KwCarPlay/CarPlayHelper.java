package cn.zenrevik.kwmusiccar.KwCarPlay;

/** Obfuscator helper: guard values that send their callers down their real path. */
public class CarPlayHelper {
    public static int guardValue() {
        return 1;
    }

    public static int getXorKeyD() {
        return -1;
    }

    public static int computeConstant() {
        return -1;
    }
}
