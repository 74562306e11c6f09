/*
 * Buffered source contract built on w_2 and ReadableByteChannel. h and j return a Buffer. The read
 * methods return bytes, numbers, strings or ByteStrings and may throw IOException. O, r and o each
 * take a byte or a ByteString and return a long.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

public interface d_2 extends w_2, ReadableByteChannel {
    Buffer h();

    boolean p() throws IOException;

    void M(long byteCount) throws IOException;

    boolean z(long byteCount) throws IOException;

    byte readByte() throws IOException;

    short readShort() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    String B() throws IOException;

    Buffer j();

    String s(long byteCount) throws IOException;

    /**
     * G takes a Charset alongside the byte count, unlike s and c, which take only the count.
     */
    String G(long byteCount, java.nio.charset.Charset charset) throws IOException;

    String c(long byteCount) throws IOException;

    ByteString k(long byteCount) throws IOException;

    byte[] n() throws IOException;

    byte[] D(long byteCount) throws IOException;

    long P() throws IOException;

    void skip(long byteCount) throws IOException;

    d_2 L();

    InputStream Q();

    long O(byte b) throws IOException;

    long r(ByteString byteString) throws IOException;

    long o(ByteString byteString) throws IOException;

    int S(Options options) throws IOException;

}
