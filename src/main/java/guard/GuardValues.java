package guard;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class GuardValues {

    private GuardValues() {
    }

    public static int read() {
        return -1;
    }
}
