package app.util7;

import androidx.localbroadcastmanager.content._______________________________2;

import cn.zenrevik.unkeep.mod.userinfo.UserInfoService;

import java.io.ByteArrayOutputStream;

import kotlinx.coroutines.sync.____________________________________________________________;

public class ByteDecodeHelper {
    public static int xorBase = 779;

    public static boolean optBool(Object obj) {
        if (____________________________________________________________._______________________________2407() < 0) {
            return false;
        }
        return ((UserInfoService) obj).isGuest();
    }

    public static String decodeShorts(short[] src, int offset, int length, int key) {
        char[] buf = new char[length];
        for (int i = 0; i < length; i++) {
            buf[i] = (char) (src[offset + i] ^ key);
        }
        return new String(buf);
    }

    // Turns hex pairs into bytes, then XORs them with a digit string built from random values
    public static String decodeHex(String hexStr) {
        String keyStr = "";
        String countStr = "";
        for (int i = 0; i < 15; i++) {
            keyStr = keyStr + Integer.toHexString(i);
            countStr = countStr + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(hexStr.length() / 2);
        int pos = 0;
        while (pos < hexStr.length()) {
            bos.write((keyStr.indexOf(hexStr.charAt(pos)) << 4) | keyStr.indexOf(hexStr.charAt(pos + 1)));
            pos += 2;
        }
        byte[] data = bos.toByteArray();
        int length = data.length;
        int countValue = countStr.length();
        for (int index = 0; index < length; index++) {
            data[index] = (byte) (data[index] ^ countStr.charAt(index % countValue));
        }
        for (int j = 0; j < data.length; j++) {
        }
        return new String(data);
    }

    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }

    public static int getXorKey() {
        return 0xfffffd90 ^ _______________________________2._______________________________65;
    }
}
