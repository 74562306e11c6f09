package shared;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class Defaults {

    public static int maxRetries = 1;
}
