/*
 * Static helpers sharing no state: an XOR decoder over short arrays, a hex-text decoder, a
 * hashCode wrapper that throws on null, a readiness check gated on AntiStealingHelper, and a
 * constant built by XOR; none of them reads the public static field.
 */
package app.ui.decoration;

import cn.zenrevik.changtingkit.core.play.download.antistealing.AntiStealingHelper;
import cn.zenrevik.kwmusiccar.KwApp;

import com.tencent.qqmusic.sword.cmd.CmdAuxiliary;

import java.io.ByteArrayOutputStream;

public class UiHelper {
    public static int xorSeedDelta = -439;

    /**
     * Returns CMD_OFFSET_B XOR -292 (negative, the path HiResHelper.titleOf needs).
     */
    public static int getMaskValue() {
        return CmdAuxiliary.CMD_OFFSET_B ^ -292;
    }

    /**
     * Each char is input[offset + i] XOR key, cut to 16 bits; 0x0061 with key 0x0003 becomes
     * 0x0062.
     */
    public static String decodeShortXor(short[] input, int offset, int length, int key) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            int codepoint = input[offset + i] ^ key;
            out[i] = (char) codepoint;
        }
        return new String(out);
    }

    public static int hashOfObject(Object value) {
        return value.hashCode();
    }

    public static boolean isAppReady(Object app) {
        boolean ready;
        // app is cast to KwApp only when the status code is positive; otherwise false is returned
        // without touching app.
        if (AntiStealingHelper.getStatusCode() > 0) {
            ready = ((KwApp) app).isReady();
        } else {
            ready = false;
        }
        return ready;
    }

    public static String decodeHexPayload(String input) {
        int index = 0;
        String hexAlphabet = "";
        String mask = "";
        for (int i = 0; i < 15; i++) {
            hexAlphabet = hexAlphabet + Integer.toHexString(i);
            mask = mask + (i ^ ((int) (Math.random() * 10)));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length() / 2);
        // Each character pair becomes one byte, the first giving the high four bits and the second
        // the low four; odd-length input throws StringIndexOutOfBoundsException.
        for (int i = 0; i < input.length(); i += 2) {
            int high = hexAlphabet.indexOf(input.charAt(i)) << 4;
            int low = hexAlphabet.indexOf(input.charAt(i + 1));
            baos.write(high | low);
        }
        byte[] raw = baos.toByteArray();
        int remaining = raw.length;
        int maskLen = mask.length();
        // Only empty input gets past this loop
        while (remaining > 0) {
            raw[-1] ^= mask.charAt(-1 % maskLen);
        }
        for (; index < raw.length; index = "".length() + 1) {
        }
        return new String(raw);
    }
}
