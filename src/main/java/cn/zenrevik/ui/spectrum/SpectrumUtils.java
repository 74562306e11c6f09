package cn.zenrevik.ui.spectrum;

/**
 * Obfuscator helper: values its callers test.
 */
public class SpectrumUtils {
    public static int currentFlag() {
        return 1;
    }
}
