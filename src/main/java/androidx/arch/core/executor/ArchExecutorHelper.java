package androidx.arch.core.executor;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ArchExecutorHelper {

    private ArchExecutorHelper() {
    }

    public static int getXorCode() {
        return -1;
    }
}
