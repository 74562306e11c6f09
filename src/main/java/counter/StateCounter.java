package counter;

/** Obfuscator helper: a count that sends its caller down its real path. */
public class StateCounter {
    public static int getCount() {
        return 1;
    }
}
