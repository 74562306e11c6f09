package config;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ConfigValues {

    public static int baseValue = 0;
}
