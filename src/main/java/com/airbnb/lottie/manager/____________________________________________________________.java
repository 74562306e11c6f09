package com.airbnb.lottie.manager;

import app.loader.XorStringUtil;
import state.AppState;
import util.StringDecoder;

import cn.zenrevik.base.log.LogWriter;
import cn.zenrevik.unkeep.vip.charge.ChargeConfig;

import java.io.ByteArrayOutputStream;

import utils.StackTraceUtils;

public class ____________________________________________________________ {
    public static int _______________________________203 = 114;

    // Decodes a hex string and XORs it with a randomly generated digit key.
    public static String _______________________________1646(String hex) {
        String hexDigits = "";
        String keyDigits = "";
        for (int i = 0; i < 1 + 14; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            keyDigits = new StringBuffer().append(keyDigits).append(i ^ ((int) (Math.random() * 10.0d))).toString();
        }
        // Never ends: hexDigits is never empty here.
        while (hexDigits.length() > 0) {
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(hex.length() / 2);
        for (int i2 = 0; i2 < hex.length(); i2 += 2) {
            buffer.write(((hexDigits.indexOf(hex.charAt(i2)) << 4) | hexDigits.indexOf(hex.charAt(i2 + 1))) << 0);
        }
        byte[] bytes = buffer.toByteArray();
        int bytesLen = bytes.length;
        int keyLen = keyDigits.length();
        for (int i3 = 0; i3 < bytesLen; i3++) {
            bytes[i3] = (byte) (bytes[i3] ^ keyDigits.charAt(i3 % keyLen));
        }
        return new String(bytes);
    }

    public static int _______________________________1647(Object value) {
        // A null argument throws NullPointerException.
        return value.hashCode();
    }

    public static String _______________________________1648() {
        // A non-negative mask gives the literal name, a negative one null.
        if (StringDecoder.getMask() >= 0) {
            return "getVinylAlbumRequestURL";
        }
        return null;
    }

    public static String _______________________________1649() {
        // Only a strictly positive flag gives the fragment; zero gives null.
        if (ChargeConfig.getFlag() > 0) {
            return "&noautoplay=1";
        }
        return null;
    }

    public static String _____________________________________________________________771() {
        // The returned text keeps its leading space; callers joining it get that space too.
        if (AppState.getState() >= 0) {
            return " m:getBillbroadListUrl";
        }
        return null;
    }

    public static int _______________________________1650() {
        // Read on every call, so the result follows later changes to rateCode.
        return XorStringUtil.rateCode ^ 0xfffffc81;
    }

    public static void _______________________________1651(Object tag, Object message) {
        // Logs only for a negative flag. Arguments must be Strings or null, else
        // ClassCastException.
        if (StackTraceUtils.getFlag() < 0) {
            LogWriter.write((String) tag, (String) message);
        }
    }

    // XORs a slice of the array with the key and returns it as text.
    public static String _______________________________1652(short[] shorts, int offset, int length, int k) {
        // Needs offset + length within the array and length not negative, or this throws.
        // Sign-extended short XOR k, low 16 bits kept: k = 1 with 0x40 gives 'A'.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (k ^ shorts[offset + i]);
        }
        return new String(chars);
    }
}
