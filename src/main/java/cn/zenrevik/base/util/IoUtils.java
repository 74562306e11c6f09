package cn.zenrevik.base.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    /**
     * close stream
     *
     * @param c stream
     */
    public static void closeQuietly(Closeable c) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1273] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(c, null, 10186).isSupported) {
            return;
        }
        if (c != null) {
            try {
                c.close();
            } catch (IOException ioe) {
            }
        }
    }

    /**
     * source data from start to find target data tailer start position
     *
     * @param source From data
     * @param start  From data from what position start find
     * @param target Target find index data
     * @return target data tailer start pos, -1 for not match
     */
    public static int indexOf(byte[] source, int start, byte[] target) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1257] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{source, start, target}, null, 10059);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        if (source == null || target == null) {
            throw new NullPointerException("source or target array is null!");
        }

        int sourceLength = source.length;
        int targetLength = target.length;
        if (start >= sourceLength || sourceLength - start < targetLength) {
            return -1;
        }
        for (int index = start; index <= (sourceLength - targetLength); index++) {
            int i = 0;
            for (i = 0; i < targetLength && source[index + i] == target[i]; i++) {
            }
            if (i == targetLength) {
                return index;
            }
        }
        return -1;
    }

    /**
     * convert Byte Array to integer
     *
     * @param byteArray the byte array data
     * @param bigEndian whether big endian
     * @return the integer data
     */
    public static int bytesToInt(byte[] byteArray, boolean bigEndian) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1258] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{byteArray, bigEndian}, null, 10069);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return (int) bytesToLong(byteArray, 4, bigEndian);
    }

    /**
     * convert Byte Array to long
     *
     * @param byteArray the byte array data
     * @param size      the converted byte size
     * @param bigEndian whether big endian
     * @return the long data
     */
    public static long bytesToLong(byte[] byteArray, int size, boolean bigEndian) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1259] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{byteArray, size, bigEndian}, null, 10078);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        long value = 0;

        if (byteArray == null || byteArray.length == 0) {
            throw new IllegalArgumentException("byte array is null or empty!");
        }

        int index = 0;
        size = Math.min(size, byteArray.length);
        if (bigEndian) {
            for (index = 0; index < size; index++) {
                value = value << 8 | (byteArray[index] & 0x000000FF);
            }
        } else {
            for (index = size - 1; index >= 0; index--) {
                value = value << 8 | (byteArray[index] & 0x000000FF);
            }
        }
        return value;
    }

    /**
     * 读取4个字节的无符号数字
     *
     * @param in 输入流
     * @return 返回一个Unsigned Int数字，如果没有数据，则返回-1
     * @throws IOException 读取失败
     */
    public static long readUnsignedInt(InputStream in) throws IOException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1231] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(in, null, 9856);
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

        int reads = in.read(data, 0, 4);
        if (reads <= 0) {
            return -1;
        }
        if (reads < 4) {
            //mark before, reset data
            in.reset();
            return -1;
        }
        // signed int to unsigned long
        long len = (data[0] << 24 & 0xff000000L) | (data[1] << 16 & 0xff0000L) | (data[2] << 8 & 0xff00L) | (data[3] & 0xff);
        return len;
    }

    public static byte[] readAllBytes(InputStream in) throws IOException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1254] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(in, null, 10039);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        if (in == null) {
            return null;
        }

        int bs = 2048;

        byte[] b = null;
        try {
            b = new byte[bs];
        } catch (OutOfMemoryError e) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        boolean interrupted = false;
        try {
            int reads = 0;
            baos = new ByteArrayOutputStream(bs);
            while ((reads = in.read(b, 0, bs)) > 0) {
                baos.write(b, 0, reads);
                try {
                    // short pause between chunks
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    interrupted = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            baos.close();
            in.close();
            return null;
        }
        byte[] data = null;

        // an interrupted read yields no data
        if (!interrupted)
            data = baos.toByteArray();
        baos.close();
        in.close();
        return data;
    }

    /**
     * Read up to length bytes from the stream as a string.
     *
     * @param in     the inputtream data
     * @param length the read data size
     * @return the data, null on failure.
     */
    public static CharSequence readString(InputStream in, int length) throws IOException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1236] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{in, length}, null, 9895);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
        }
        byte[] cache = null;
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
            r.close();
            return null;
        }

        String str = r.toString();
        r.close();
        return str;
    }

    /**
     * Read a line from the stream, dropping \r; a line ended by \n is returned with \r\n.
     *
     * @param in stream to read from
     * @return string data
     */
    public static String readLine(InputStream in) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1266] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(in, null, 10129);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        StringBuilder sb = new StringBuilder();

        int val = -1;
        try {
            while ((val = in.read()) != -1) {
                char ch = (char) val;
                if (ch == '\n') {
                    sb.append("\r\n");
                    break;
                }

                if (ch != '\r') {
                    sb.append(ch);
                }
            }

        } catch (Exception e) {
            if (sb.length() == 0) {
                if (val == -1) {
                    return null;
                } else
                    return "";
            }
        }
        return sb.toString();
    }

    /**
     * flush stream data; contentLength is not used.
     *
     * @param o the stream to flush
     * @throws IOException
     */
    public static void flushStream(OutputStream o, int contentLength) throws IOException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1241] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{o, contentLength}, null, 9929).isSupported) {
            return;
        }
        o.write(new byte[]{});
        o.flush();
    }


    /**
     * Write data to outputstream and flush it.
     *
     * @param o the stream writer
     * @param s the data
     * @throws IOException
     */
    public static void writeString(OutputStream o, String s) throws IOException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1242] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{o, s}, null, 9938).isSupported) {
            return;
        }
        o.write(s.getBytes());
        o.flush();
    }

}
