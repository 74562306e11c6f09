package kotlin.random;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    /** Whether the hot-patch took the call over (it never does here). */
    public static boolean _______________________________1146(com.tencent.qqmusic.sword.SwordProxyResult result) {
        return result != null && result.isSupported;
    }

    public static int _______________________________2377() {
        return -1;
    }

    public static int _____________________________________________________________74 = 1;
}
