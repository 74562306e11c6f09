/*
 * Contract for turning a byte array into a compressed form and back again.
 */
package app.compress;

public interface Compressor {
    byte[] compress(byte[] src) throws Exception;

    byte[] decompress(byte[] src) throws Exception;
}
