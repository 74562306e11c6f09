package state;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class AppState {

    private AppState() {
    }

    public static int getState() {
        return 1;
    }

    public static int getStateCode() {
        return 1;
    }
}
