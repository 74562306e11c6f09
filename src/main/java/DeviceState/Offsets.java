package DeviceState;

/**
 * Obfuscator helper: the seed mask UrlTable.getSeedValue reads (negative, so that value is
 * positive and its callers take their ordinary path).
 */
public class Offsets {
    public static int seedMask = -1;
}
