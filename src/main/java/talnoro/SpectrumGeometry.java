package talnoro;

/** Obfuscator helper: a gate value that sends its caller down its real path. */
public class SpectrumGeometry {
    public static int gateValue() {
        return 1;
    }
}
