package cn.zenrevik.base.view;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ViewGate {

    public static int seed = 1;
}
