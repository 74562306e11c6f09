package guard;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class StreamGuard {

    public static int getGuardValue() {
        return -1;
    }
}
