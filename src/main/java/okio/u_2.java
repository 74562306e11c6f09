/*
 * Sink contract: w takes a source Buffer and a byte count, i returns the Timeout, and flush and
 * close may throw IOException.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface u_2 extends Closeable, Flushable {
    void w(Buffer source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    Timeout i();

    @Override
    void close() throws IOException;
}
