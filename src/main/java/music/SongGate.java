package music;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class SongGate {

    public static int getValue() {
        return -1;
    }
}
