package mask;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class MaskSeeds {

    private MaskSeeds() {
    }

    public static int seed = 1;
}
