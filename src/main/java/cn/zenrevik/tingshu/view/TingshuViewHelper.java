package cn.zenrevik.tingshu.view;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class TingshuViewHelper {

    public static int getViewState() {
        return -1;
    }
}
