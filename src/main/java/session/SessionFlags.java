package session;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class SessionFlags {

    private SessionFlags() {
    }

    public static int getFlag() {
        return -1;
    }

    public static int value() {
        return 1;
    }
}
