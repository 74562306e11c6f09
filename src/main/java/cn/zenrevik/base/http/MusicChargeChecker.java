package cn.zenrevik.base.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the body of a POST of OldHttpSession: called before the first bytes, for each block
 * and after the last one, so it may add a head and a tail or transform the bytes.
 */
public interface MusicChargeChecker {
    void writeStart(OutputStream out) throws IOException;

    void write(OutputStream out, byte[] buffer, int offset, int length) throws IOException;

    void writeEnd(OutputStream out) throws IOException;
}
