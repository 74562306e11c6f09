/*
 * Checks that IoUtils.readString and ByteStreamUtils.readString stop after the requested length
 * and leave the rest of the stream unread.
 */
package cn.zenrevik.base.util;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;

import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;

public class IoUtilsTest extends ProgramTest {

    /** 3000 bytes 'a', then 2000 bytes 'b'. */
    private static InputStream asThenBs() {
        // With the split at 3000, a read of 3000 ends exactly before the first 'b', so any reading
        // beyond the request shows at once.
        byte[] data = new byte[5000];
        Arrays.fill(data, 0, 3000, (byte) 'a');
        Arrays.fill(data, 3000, 5000, (byte) 'b');
        return new ByteArrayInputStream(data);
    }

    @Test
    public void aStringReadStopsAtTheRequestedLength() throws Exception {
        InputStream in = asThenBs();
        assertEquals(3000, IoUtils.readString(in, 3000).length());
        // The next byte must be the first 'b'. That proves readString consumed exactly 3000 bytes
        // and did not buffer past them.
        assertEquals('b', in.read());
    }

    @Test
    public void aByteStreamStringReadStopsAtTheRequestedLength() throws Exception {
        InputStream in = asThenBs();
        assertEquals(3000, ByteStreamUtils.readString(in, 3000).length());
        assertEquals('b', in.read());
    }
}
