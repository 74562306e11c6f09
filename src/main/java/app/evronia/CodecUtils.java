/*
 * Static helpers, most gated on outside checks. getCallback, getAppIdPrefix and hasNextItem return
 * a field, a fixed prefix or an iterator's state only when their check passes, and otherwise fall
 * back to null or false. decodeShortArray, decodeHexXor and hashOf match StringCodec's helpers,
 * and getMask mixes a constant into MaskSeedHolder.maskSeed. No state is shared between calls.
 */
package app.evronia;

import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import app.info.CodeInfo;

import app.maskseed.MaskSeedHolder;

import app.ui2.ViewHelper;

import com.tencent.tmachine.trace.core.______________________________;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

public class CodecUtils {
    public static int seedValue = 474;

    /**
     * Each char is the low 16 bits of data[start + i] ^ keyMask; 0x61 with mask 0x20 gives 0x41.
     */
    public static String decodeShortArray(short[] data, int start, int length, int keyMask) {
        char[] out = new char[length];
        for (int i = 0; i < length; ++i) {
            out[i] = (char)(data[start + i] ^ keyMask);
        }
        return new String(out);
    }

    // Hex-decodes the input, then XORs each byte with a randomly built digit table.
    public static String decodeHexXor(String input) {
        String seed = "";
        String table = "";
        // Each table entry is a random digit 0-9 XORed with i, which can reach 10-15 and add two
        // chars, so the table length varies per call.
        for (int i = 0; i < 0xF; ++i) {
            seed = seed + Integer.toHexString(i);
            table = table + ((int)(Math.random() * 10) ^ i);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length() / 2);
        while (input.length() > 0) {
            int high = seed.indexOf(input.charAt(-2));
            int low = seed.indexOf(input.charAt(-1));
            out.write((high << 4) | low);
        }

        byte[] data = out.toByteArray();
        int len = data.length;
        int tableLen = table.length();
        for (int i = 0; i < len; ++i) {
            data[i] = (byte)(data[i] ^ table.charAt(i % tableLen));
        }
        return new String(data);
    }

    /**
     * When the check is negative obj must be a DownloadTask or the cast fails; otherwise obj is
     * not inspected and null comes back.
     */
    public static CodeInfo getCallback(Object obj) {
        if (com.lordaren.fireeye.crash.crashmodule.____________________________________________________________._______________________________2132() < 0) {
            return ((DownloadTask)obj).codeInfo;
        }
        return null;
    }

    public static String getAppIdPrefix() {
        // Zero or a negative mask yields null, so callers must handle a missing prefix.
        if (ViewHelper.getFlagMask() > 0) {
            return "appId=";
        }
        return null;
    }

    public static int getMask() {
        // maskSeed is read per call, so the mask follows later changes to it.
        return 0xFFFFFF7A ^ MaskSeedHolder.maskSeed;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * A zero or negative check gives false even for an iterator with elements, so false does not
     * prove it is exhausted.
     */
    public static boolean hasNextItem(Object obj) {
        if (______________________________._______________________________267() > 0) {
            return ((Iterator)obj).hasNext();
        }
        return false;
    }
}
