package okhttp3.internal.concurrent;

/**
 * Obfuscator helper (the project's own, in this package): a key that the savedstate helper mixes in.
 */
public class ______________________________ {
    public static int _______________________________365 = 0;
}
