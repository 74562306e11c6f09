package keyguard;

/** Obfuscator helper: a guard state that sends its caller down its real path. */
public class KeyGuard {
    public static int getState() {
        return -1;
    }
}
