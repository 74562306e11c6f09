package authguard;

/** Obfuscator helper: a guard state that sends its callers down their real path. */
public class AuthGuard {
    public static int getState() {
        return 1;
    }
}
