package cn.zenrevik.unkeep.mod.scan;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ScanConstants {

    public static int getScanSeed() {
        return 1;
    }
}
