package config;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class AppConfig {

    public static int flags = -1;
}
