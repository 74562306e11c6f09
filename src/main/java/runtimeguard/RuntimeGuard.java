package runtimeguard;

/**
 * Obfuscator helper: the state RunnableHelper.getDescKey tests (negative: it returns its key).
 */
public class RuntimeGuard {
    public static int getState() {
        return -1;
    }
}
