package player;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class PlayerStatus {

    private PlayerStatus() {
    }

    public static int getStatus() {
        return 1;
    }
}
