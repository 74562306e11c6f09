/*
 * Static helpers that move between raw bytes and values: little-endian conversion between byte and
 * short arrays, reading a 4-byte big-endian unsigned number or a bounded run of bytes as text from
 * a stream, and flushing an output stream. Every method first tests one bit of
 * SwordSwitches.switches1. When that bit is set and SwordProxy reports the call supported, the
 * method returns with the proxy's result instead of running its own body.
 */
package cn.zenrevik.base.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * implement of helper method.
 */
public class ByteStreamUtils {

    /**
     * convert byte array to short array
     */
    public static short[] toShortArray(byte[] data, int readSize) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1296] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{data, readSize}, null, 10375);
            if (result.isSupported) {
                return (short[]) result.result;
            }
        }

        if (data == null || readSize <= 0) {
            return null;
        }

        // An odd readSize drops its last byte: readSize 5 gives 2 shorts from bytes 0..3, and data
        // must hold those bytes for get to fill dest.
        short[] dest = new short[readSize / 2];

        ByteBuffer bb = ByteBuffer.wrap(data);

        // The order is set before asShortBuffer is taken, so bytes 0x34, 0x12 read as the short
        // 0x1234.
        bb.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(dest);

        return dest;
    }

    /**
     * read long data from data stream. during error or exception return -1
     */
    public static long readUnsignedInt(InputStream in) throws IOException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1293] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(in, null, 10349);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        byte[] data;
        try {
            data = new byte[4];
        } catch (OutOfMemoryError err) {
            return -1;
        }
        if (in.markSupported()) {
            in.mark(4);
        }

        // A single read is not retried, so getting fewer than 4 bytes back counts as failure.
        int reads = in.read(data, 0, 4);
        if (reads <= 0) {
            return -1;
        }
        if (reads < 4) {
            in.reset();
            return -1;
        }
        // Big-endian; masking each shifted int into a long stops a high first byte from
        // sign-extending, so 0x80 0x00 0x00 0x01 gives 2147483649.
        long len = (data[0] << 24 & 4278190080L) | (data[1] << 16 & 16711680L) | (data[2] << 8 & 65280L) | (data[3] & 255);
        return len;
    }

    /**
     * read string from inputstream.
     */
    public static CharSequence readString(InputStream in, int length) throws IOException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1291] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{in, length}, null, 10334);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
        }
        byte[] cache = null;
        // The buffer is at most 2048 bytes; length counts down as bytes arrive, and the loop ends
        // at end of stream or once length reaches zero.
        int maxCache = Math.min(length, 2048);
        try {
            cache = new byte[maxCache];
        } catch (OutOfMemoryError err) {
            return null;
        }

        ByteArrayOutputStream r = null;
        try {
            int reads = 0;
            r = new ByteArrayOutputStream(2048);
            while ((reads = in.read(cache, 0, Math.min(length, maxCache))) != -1) {
                r.write(cache, 0, reads);
                if ((length -= reads) <= 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (r != null)
                r.close();
            return null;
        }

        // The collected bytes are decoded with the platform default charset.
        String str = r.toString();
        r.close();
        return str;
    }

    /**
     * convert short array to byte array
     */
    public static byte[] toByteArray(short[] data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1296] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(data, null, 10369);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }

        if (data == null) {
            return null;
        }

        // Each short takes two bytes in little-endian order, so {0x1234} becomes {0x34, 0x12}.
        ByteBuffer bb = ByteBuffer.allocate(data.length * 2);

        bb.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(data);

        return bb.array();
    }

    /**
     * flush stream data
     */
    public static void flushStream(OutputStream o, int contentLength) throws IOException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1295] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{o, contentLength}, null, 10361).isSupported) {
            return;
        }
        // contentLength is not used here; the empty write adds no bytes, and flush pushes out
        // anything already buffered.
        o.write(new byte[]{});
        o.flush();
    }

}
