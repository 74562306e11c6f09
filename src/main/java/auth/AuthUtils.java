package auth;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class AuthUtils {

    private AuthUtils() {
    }

    public static int getConstantKey() {
        return 1;
    }
}
