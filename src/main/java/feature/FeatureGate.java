package feature;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class FeatureGate {

    private FeatureGate() {
    }

    public static int getFeatureLevel() {
        return 1;
    }
}
