package flow;

/** Obfuscator helper: an opaque value; ChargeVerifier goes on only when it is positive. */
public class FlowCounter {
    public static int current() {
        return 1;
    }
}
