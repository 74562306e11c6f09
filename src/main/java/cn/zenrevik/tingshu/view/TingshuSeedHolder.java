package cn.zenrevik.tingshu.view;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class TingshuSeedHolder {

    public static int seedValue = 1;
}
