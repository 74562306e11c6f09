/*
 * Static helpers that return fixed query fragments, a message or a constant only when a value read
 * from another class passes a sign test, plus an XOR mask and string decoders. The methods share
 * no state and need no call order.
 */
package com.tencent.tmachine.trace.cpu.util;

import cn.zenrevik.unkeep.vip.charge.ChargeCheckTask;

import com.lordaren.fireeye.crash.export.eup.jni.EupJniConstants;

import java.io.ByteArrayOutputStream;

public class CpuUtilHelper {

    /**
     * "&q36=" is returned only for a negative AdapterHelper.getAdapterCount(), otherwise null.
     */
    public static String getQ36Param() {
        return cn.zenrevik.kwmusiccar.ui.adapter.AdapterHelper.getAdapterCount() < 0 ? "&q36=" : null;
    }

    /**
     * Follows the same pattern: "&noneStr=" is returned only when AuthLogHelper.getSeedB() is
     * negative.
     */
    public static String getNoneStrParam() {
        return cn.zenrevik.kwmusiccar.ui.AuthLogHelper.getSeedB() < 0 ? "&noneStr=" : null;
    }

    /**
     * Char i is src[offset + i] XOR key, so XORing again with the same key restores the original
     * shorts.
     */
    public static String decodeShorts(short[] src, int offset, int length, int key) {
        char[] tmp = new char[length];
        for (int i = 0; i < length; i++) {
            tmp[i] = (char) (src[offset + i] ^ key);
        }

        return new String(tmp);
    }

    /**
     * Returns ChargeCheckTask.SENTINEL_B when XlogHelper.getConstant() is zero or less, otherwise
     * null.
     */
    public static String getNullableConstant() {
        return cn.zenrevik.base.log.xlog.XlogHelper.getConstant() <= 0 ? ChargeCheckTask.SENTINEL_B : null;
    }

    public static int seedValue = 445;

    public static String decodeHexString(String scrambledHex) {
        String hexNibbles = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexNibbles += Integer.toHexString(i);
            xorKey += i ^ ((int) (10 * Math.random()));
        }

        ByteArrayOutputStream decoder = new ByteArrayOutputStream(scrambledHex.length() / 2);

        // Negative indices make this throw for any non-empty input.
        while (scrambledHex.length() > 0) {
            int upper = hexNibbles.indexOf(scrambledHex.charAt(-2));
            int lower = hexNibbles.indexOf(scrambledHex.charAt(-1));
            decoder.write((upper << 4) | lower);
        }

        byte[] bytes = decoder.toByteArray();
        int keyLength = xorKey.length();
        for (int i = 0, l = bytes.length; i < l; i++) {
            bytes[i] ^= xorKey.charAt(i % keyLength);
        }
        return new String(bytes);
    }

    public static int getXorMask() {

        // The base value is read on each call, so the mask follows EupJniConstants.baseValue.
        int runtimeSeed = EupJniConstants.baseValue;

        return 0xffffff87 ^ runtimeSeed;
    }

    /**
     * The message is returned only for a positive StringHelper.computeFlag(), otherwise null.
     */
    public static String getBuildUrlError() {
        return graphics.shape.StringHelper.computeFlag() > 0 ? "[__buildUrl] mtaste == OptionType.UNSUPPORT_TYPE" : null;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }
}
