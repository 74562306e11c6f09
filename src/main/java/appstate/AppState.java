package appstate;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class AppState {

    private AppState() {
    }

    public static int getAppState() {
        return 1;
    }
}
