package androidx.localbroadcastmanager.content;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class LocalBroadcastStrings {

    private LocalBroadcastStrings() {
    }

    public static int getFlag() {
        return -1;
    }
}
