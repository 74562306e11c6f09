package cn.zenrevik.tingshu.view;

/** Obfuscator helper: opaque seeds that callers XOR into their keys. */
public class ViewConstants {
    public static int seedValue = 0x1b3;
    public static int xorBase = 0x1da;
}
