/*
 * Buffered sink contract built on u_2 and WritableByteChannel. h exposes the Buffer, and each
 * write method returns c_2 so that calls can chain, for example E(a).u(s).
 */
package okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface c_2 extends u_2, WritableByteChannel {
    Buffer h();

    c_2 E(byte[] bytes) throws IOException;

    c_2 v(byte[] bytes, int offset, int byteCount) throws IOException;

    c_2 H(ByteString byteString) throws IOException;

    c_2 u(String string) throws IOException;

    c_2 x(String string, int offset, int byteCount) throws IOException;

    c_2 l(int b) throws IOException;

    c_2 m(int s) throws IOException;

    c_2 q(int i) throws IOException;

    c_2 y(long v) throws IOException;

    @Override
    void flush() throws IOException;
}
