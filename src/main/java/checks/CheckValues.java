package checks;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class CheckValues {

    private CheckValues() {
    }

    public static int guardValue() {
        return 1;
    }
}
