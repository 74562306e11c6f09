package cn.zenrevik.unkeep.vip.charge;

/**
 * Obfuscator helper: constants that the callers mix into their guards; each value sends its
 * callers down their real path.
 */
public class ChargeConfig {
    public static int seedValue = -1;
    public static int chargeSeed = -1;
    public static int mask = -1;

    public static int getFlag() {
        return 1;
    }
}
