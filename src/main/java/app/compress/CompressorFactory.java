/*
 * Maps an integer code to a new Compressor: 1 gives a ZipCompressor, 2 gives a GzipCompressor, and
 * any other value returns null, so callers must check the result.
 */
package app.compress;

public class CompressorFactory {
    public static Compressor forType(int name) {
        Compressor result = null;

        if(name == 1) {
            result = createZip();
        }else if(name == 2) {
            result = createGzip();
        }

        return result;
    }
    public static Compressor createGzip() {
        return new GzipCompressor();
    }

    public static Compressor createZip() {
        return  new ZipCompressor();
    }
}
