/*
 * Static helpers that turn encoded data back into strings, plus small bit and type utilities.
 * decodeShorts XORs each element of an array slice with a seed; decodeHex parses hex pairs into
 * bytes and XORs them with a generated key.
 */
package cn.zenrevik.base.config;

import androidx.core.view.accessibility._______________________________2;

import app.dns.DnsTable;
import app.stats.NamedStat;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int seedValue = 696;

    /**
     * Reads data[offset] through data[offset + count - 1] and truncates each XOR result to a
     * 16-bit char, e.g. 0x0041 ^ 0x0003 = 0x0042, 'B'. An offset or count outside the array
     * throws.
     */
    public static String decodeShorts(short[] data, int offset, int count, int seed) {
        char[] buffer = new char[count];
        for (int i = 0; i < count; i++) {
            buffer[i] = (char) (data[offset + i] ^ seed);
        }
        return new String(buffer);
    }

    public static String decodeHex(String data) {
        String dec = "";
        String seedStr = "";
        for(int i = 0; i < 15; i++)
        {
        	dec = new StringBuffer().append(dec).append(Integer.toHexString(i)).toString();
        	int v = (int)(Math.random()*10) ^ i;
        	seedStr = new StringBuffer().append(seedStr).append(v).toString();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length() / 2);
        for (int i = 0; i < data.length(); i += 2) {

            // Each pair of characters becomes one byte, high nibble first: "1a" gives 1 << 4 | 10
            // = 26. An odd-length input throws at charAt(i + 1).
            int b= dec.indexOf(data.charAt(i)) << 4 | dec.indexOf(data.charAt(i+1));
            baos.write(b);
        }

        byte[] buf = baos.toByteArray();

        // XOR each byte with the generated key
        int count = buf.length;
        int seedLen = seedStr.length();
        char md5Bytes[] =  seedStr.toCharArray();
        for (int i = 0; i < count; i++) {
            buf[i] = (byte) ((int) buf[i] ^ md5Bytes[i % seedLen]);
        }
        int i = 0;
        while (i < buf.length) {
            i = "".length() + 1;
        }

        // The bytes are turned into text with the platform default charset.
        String sValue = new String(buf);

        return sValue;
    }

    /**
     * 0xfffffcff has every bit set except bits 8 and 9, so the result is maxRetries with all bits
     * flipped except those two: maxRetries = 3 gives 0xfffffcfc.
     */
    public static int flagMask() {
        return 0xfffffcff ^ DnsTable.maxRetries;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    /**
     * When the helper call returns a positive level, 0 is returned without touching o; otherwise o
     * must be a non-null NamedStat or the cast or the call throws.
     */
    public static int optDepth(Object o) {
        int level = _______________________________2._____________________________________________________________293();
        if (level > 0) {
            return 0;
        }
        return ((NamedStat) o).getLevel();
    }
}
