package app.keyseed;

/**
 * Obfuscator helper: values its callers test.
 */
public class KeySeedHolder {
    public static int keySeed = 0;
}
