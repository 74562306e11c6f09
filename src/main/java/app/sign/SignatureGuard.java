package app.sign;

/** Obfuscator helper: an opaque value; its caller takes its real path when it is negative. */
public class SignatureGuard {
    public static int flag() {
        return -1;
    }
}
