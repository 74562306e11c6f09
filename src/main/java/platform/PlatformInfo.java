package platform;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class PlatformInfo {

    private PlatformInfo() {
    }

    public static int getMask() {
        return -1;
    }

    public static int getPlatformValue() {
        return -1;
    }

    public static int getStatus() {
        return -1;
    }
}
