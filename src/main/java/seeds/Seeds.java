package seeds;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class Seeds {

    private Seeds() {
    }

    public static int seedC = 1;
}
