package okhttp3.internal.concurrent;

/**
 * Obfuscator helper (the project's own, in this package): a key that AudioPlayerMetadata mixes in.
 */
public class _______________________________2 {
    public static int _______________________________366 = 0;
}
