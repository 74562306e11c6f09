package seed;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class SeedTable {

    public static int seedValue = 0;
}
