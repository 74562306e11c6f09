package app.constants;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class SecretConstants {

    private SecretConstants() {
    }

    public static int saltValue = 1;
}
