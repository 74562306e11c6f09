/*
 * Static helpers that turn stored data into strings and numbers: dec builds a String from a slice
 * of shorts XORed with one key, maskedSeed mixes a constant with MonitorStringUtils.seed, and
 * readId reads a CategoryFmStat id only under a flag.
 */
package cn.zenrevik.commercialization.api.entity;

import androidx.recyclerview.widget.RecyclerViewStrings;

import com.tencent.tmachine.trace.looper.monitor.MonitorStringUtils;

import java.io.ByteArrayOutputStream;

import app.stats.CategoryFmStat;

public class XorStringCodec {

    public static int seed = 970;

    /**
     * The result follows MonitorStringUtils.seed at call time, so it changes whenever that field
     * does.
     */
    public static int maskedSeed() {
        return 0xfffffe8e ^ MonitorStringUtils.seed;
    }

    /**
     * A null argument throws NullPointerException, since the call goes straight to hashCode.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String xorh(String s) {
        int index = 0;
        String t = "";
        String s2 = "";
        for (int i = 0; i < 15; i++) {
            t = t + Integer.toHexString(i);
            s2 = s2 + ((int) (Math.random() * 10) ^ i);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(s.length() / 2);
        for (int i2 = 0; i2 < s.length(); i2 += 2) {
            b.write(t.indexOf(s.charAt(i2)) << 4 | t.indexOf(s.charAt(i2 + 1)));
        }
        byte[] ba = b.toByteArray();
        int g = ba.length;
        int k = s2.length();
        while (g > 0) {
            ba[-1] ^= s2.charAt(-1 % k);
        }
        for (; index < ba.length; index = "".length() + 1) {
        }
        return new String(ba);
    }

    /**
     * When the flag is negative, o must be a CategoryFmStat or the cast throws ClassCastException;
     * otherwise o is ignored and 0 comes back.
     */
    public static long readId(Object o) {
        return RecyclerViewStrings.getFlag() < 0 ? ((CategoryFmStat) o).getId() : 0L;
    }

    /** 把每个元素与 high 异或后拼成 String */
    public static String dec(short[] data, int offset, int len, int high) {
        char[] v = new char[len];
        for (int i = 0; i < len; i++) {
            // Each short is sign-extended before the XOR and the cast keeps the low 16 bits, so
            // 0x61 with high 0x20 yields 0x41, 'A'.
            v[i] = (char) (data[offset + i] ^ high);
        }
        return new String(v);
    }
}
