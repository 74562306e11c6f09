package app.device;

import androidx.core.text.______________________________;

import cn.zenrevik.autosdk.StringCodec;
import cn.zenrevik.base.bean.online.XorHexDecoder;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.tbs.video.interfaces._______________________________2;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class JsonWebHelper {
    public static int xorOffset = -807;

    public static boolean optJsonHas(Object jsonObject, Object key) {
        if (XorHexDecoder.getMaskValue() > 0) {
            return false;
        }
        return ((JSONObject) jsonObject).has((String) key);
    }

    public static int optJsonInt(Object jsonObject, Object key) {
        if (_______________________________2._______________________________2078() > 0) {
            return 0;
        }
        return ((JSONObject) jsonObject).optInt((String) key);
    }

    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }

    public static int getXorKey() {
        return 0xfffffecb ^ ______________________________._______________________________42;
    }

    // Turns hex pairs into bytes, then XORs them with a digit string built from random values
    public static String decodeHex(String hex) {
        String hexStrA = "";
        String hexStrB = "";
        for (int i = 0; i < 15; i++) {
            hexStrA = hexStrA + Integer.toHexString(i);
            hexStrB = hexStrB + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream(hex.length() / 2);
        int pos = 0;
        while (pos < hex.length()) {
            buf.write((hexStrA.indexOf(hex.charAt(pos)) << 4) | hexStrA.indexOf(hex.charAt(pos + 1)));
            pos += 2;
        }
        byte[] data = buf.toByteArray();
        int dataLen = data.length;
        int hexLen = hexStrB.length();
        while (true) {
            int index = dataLen - 1;
            if (dataLen > 0) {
                data[index] = (byte) (hexStrB.charAt(index % hexLen) ^ data[index]);
                dataLen = index;
            } else {
                for (int j = 0; j < data.length; j++) {
                }
                return new String(data);
            }
        }
    }

    public static void setOverviewMode(Object webSettings, boolean enable) {
        if (StringCodec.getSeed() > 0) {
            return;
        }
        ((WebSettings) webSettings).setLoadWithOverviewMode(enable);
    }

    public static String decodeShorts(short[] sourceArray, int offset, int length, int xorKey) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (sourceArray[offset + i] ^ xorKey);
        }
        return new String(chars);
    }
}
