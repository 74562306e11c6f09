package app.values;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ColorCodes {

    private ColorCodes() {
    }

    public static int colorCode = 1;
}
