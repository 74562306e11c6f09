package gate;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class StackGate {

    public static int getValue() {
        return 1;
    }
}
