package seed;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class SeedHolder {

    public static int value = 1;
}
