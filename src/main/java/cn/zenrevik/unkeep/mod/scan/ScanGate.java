package cn.zenrevik.unkeep.mod.scan;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ScanGate {

    public static int getValue() {
        return 1;
    }
}
