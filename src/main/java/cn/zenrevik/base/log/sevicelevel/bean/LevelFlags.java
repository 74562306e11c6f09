package cn.zenrevik.base.log.sevicelevel.bean;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class LevelFlags {

    private LevelFlags() {
    }

    public static int mask = 1;
}
