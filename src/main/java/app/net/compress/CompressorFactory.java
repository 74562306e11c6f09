/*
 * Maps an integer code to a new compressor instance.
 */
package app.net.compress;

public class CompressorFactory {
    /**
     * Code 1 gives a ZipCompressor and code 2 a GzipCompressor. Any other code returns null, so
     * callers must check the result.
     */
    public static Compressor create(int index) {
        Compressor compressor = null;
        if (index == 1) {
            compressor = createZip();
        } else if (index == 2) {
            compressor = createGzip();
        }

        return compressor;
    }

    public static Compressor createGzip() {
        return new GzipCompressor();
    }

    public static Compressor createZip() {
        return new ZipCompressor();
    }
}
