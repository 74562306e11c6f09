/*
 * Contract for a byte-array codec whose decompress undoes compress; both methods may throw on bad
 * input.
 */
package app.net.compress;

/**
 *  定义压缩原则类型
 */

public interface Compressor {

    public byte[] compress(byte[] data) throws Exception;

    public byte[] decompress(byte[] data) throws Exception;
}
