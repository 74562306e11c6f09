package app.seed;

/** Obfuscator helper: opaque seeds that callers XOR into their keys. */
public class SeedHolder {
    public static int seed = 0x2e;
    public static int seed158 = 0x9e;
}
