package guard;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class GuardSeeds {

    private GuardSeeds() {
    }

    public static int seed = -1;
}
