package cn.zenrevik.mod.radio;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class CodecHelper {

    private CodecHelper() {
    }

    public static int checkValue() {
        return -1;
    }
}
