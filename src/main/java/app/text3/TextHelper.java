package app.text3;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class TextHelper {

    private TextHelper() {
    }

    public static int mask = -1;
}
