/*
 * Source contract: J takes a sink Buffer and a byte count and returns a long, and i gives the
 * Timeout.
 */
package okio;

import java.io.Closeable;
import java.io.IOException;

public interface w_2 extends Closeable {
    long J(Buffer sink, long byteCount) throws IOException;

    Timeout i();

    @Override
    void close() throws IOException;
}
