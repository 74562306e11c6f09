package guard;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class Guard {

    private Guard() {
    }

    public static int readValue() {
        return -1;
    }

    public static int state() {
        return 1;
    }
}
