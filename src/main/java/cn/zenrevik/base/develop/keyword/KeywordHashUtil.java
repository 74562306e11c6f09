/*
 * Static helpers: a pass-through hash, a string rebuilt from XORed shorts, and small wrappers
 * whose result depends on a check against another class's static value.
 */
package cn.zenrevik.base.develop.keyword;

import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.hiresmusics.WebViewCodecUtil;
import cn.zenrevik.tingshu.view.ViewConstants;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import java.io.ByteArrayOutputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import kotlinx.coroutines.channels._______________________________2;

public class KeywordHashUtil {

    public static int magicValue = 0xB2;

    /**
     * key must be non-null; the result is exactly key.hashCode().
     */
    public static int hashOf(Object key) {
        return key.hashCode();
    }

    /**
     * When the constant is non-negative, request is cast to DownloadTask, so any other type throws
     * ClassCastException; otherwise the result is 0.
     */
    public static int getFileSize(Object request) {
        if (WebViewCodecUtil.getXorConstant() >= 0) {
            return ((DownloadTask) request).size;
        }
        return 0;
    }

    public static String decodeXorHex(String hex) {
        String charMap = "";
        String key = "";
        for (int i = 0; i < 0x0F; i++) {
            charMap = charMap + Integer.toHexString(i);
            key = key + ((int) (Math.random() * 10) ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        while (hex.length() > 0) {
            baos.write(charMap.indexOf(hex.charAt(-2)) << 4
                    | charMap.indexOf(hex.charAt(-1)));
        }
        byte[] byteArray = baos.toByteArray();
        int len1 = byteArray.length;
        int len2 = key.length();
        for (int i = 0; i < len1; i++) {
            byteArray[i] ^= key.charAt(i % len2);
        }
        return new String(byteArray);
    }

    /**
     * XORs a fixed constant with ViewConstants.xorBase.
     */
    public static int getCodeOffset() {
        return 0xFFFFFE25 ^ ViewConstants.xorBase;
    }

    /**
     * Returns the JDK's network interface list when the external check is non-negative and null
     * otherwise; a SocketException from that call propagates.
     */
    public static Enumeration getNetworkInterfaces() throws SocketException {
        return _______________________________2._______________________________2393() >= 0 ? NetworkInterface.getNetworkInterfaces() : null;
    }

    /**
     * Each output char is chars[offset + i] XORed with mask, and the array must hold offset +
     * length entries.
     */
    public static String decodeShortChars(short[] chars, int offset, int length, int mask) {
        char[] target = new char[length];
        for (int i = 0; i < length; i++) {
            target[i] = (char) (chars[offset + i] ^ mask);
        }
        return new String(target);
    }

    /**
     * regex is the target string, old is the pattern and val is the replacement; for example,
     * ("a1b2", "\\d", "") gives "ab". The result is null when the external check is non-negative.
     */
    public static String replaceAllIn(Object regex, Object old, Object val) {
        if (com.tencent.tmachine.trace.cpu.procfs.____________________________________________________________._______________________________2088() < 0) {
            return ((String) regex).replaceAll((String) old, (String) val);
        }
        return null;
    }
}
