package cn.zenrevik.base.view;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ViewSeedHolder {

    public static int seedValue = 1;
}
