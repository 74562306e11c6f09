package constants;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ConstantTable {

    private ConstantTable() {
    }

    public static int value = 1;
}
