package app.lifecycle;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class LifecycleGuard {

    public static int getState() {
        return 1;
    }
}
