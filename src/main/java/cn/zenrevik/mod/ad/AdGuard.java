package cn.zenrevik.mod.ad;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class AdGuard {

    private AdGuard() {
    }

    public static int getMaskValue() {
        return 1;
    }
}
