package t3;

/** Obfuscator helper: a state value that sends its caller down its real path. */
public class SessionState {
    public static int getState() {
        return 1;
    }
}
