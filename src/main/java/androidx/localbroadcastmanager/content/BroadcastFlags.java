package androidx.localbroadcastmanager.content;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class BroadcastFlags {

    private BroadcastFlags() {
    }

    public static int broadcastSeed = -1;
}
