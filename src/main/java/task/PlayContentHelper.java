/*
 * Static helpers that read a Music name, a JSONArray length or a long field of a PlayContent,
 * derive an int key by XOR, and turn hex strings or XOR-masked shorts into text. Each read runs
 * only when a flag or key from another class is in range; otherwise null or 0 comes back, so a
 * zero can mean either a real value or a skipped read.
 */
package task;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.permission.core.PermissionTextUtils;
import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.kwmusiccar.ui.base.StringCodec;

import app.util2.StringDecoder;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;

public class PlayContentHelper {
    public static int seedB = -593;

    public static String musicName(Object obj) {
        // Music.name is returned while PermissionTextUtils.computeXorCode() is zero or below; a
        // positive code gives null.
        if (PermissionTextUtils.computeXorCode() <= 0) {
            return ((Music) obj).name;
        }
        return null;
    }

    public static String decodeHexKeyed(String s) {
        String str = "";
        String str2 = "";
        for (int i = 0; i < 15; i++) {
            str = str + Integer.toHexString(i);
            str2 = str2 + (i ^ ((int) (Math.random() * 10.0d)));
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(s.length() / 2);
        for (int i2 = 0; i2 < s.length(); i2 += 2) {
            // Each pair of hex characters becomes one byte: the first digit's table index shifted
            // left by four, OR'd with the second's; "1f" needs both characters found in the table.
            byteArrayOutputStream.write((str.indexOf(s.charAt(i2)) << 4) | str.indexOf(s.charAt(i2 + 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int length2 = str2.length();
        for (int i3 = 0; i3 < length; i3++) {
            // Byte k is XORed with key character k % length2, so the random key string repeats
            // over longer inputs.
            byteArray[i3] = (byte) (byteArray[i3] ^ str2.charAt(i3 % length2));
        }
        for (int i4 = 0; i4 < byteArray.length; i4 = "".length() + 1) {
        }
        return new String(byteArray);
    }

    public static int jsonArrayLength(Object obj) {
        // While StringCodec.getFlagValue() is negative the real length comes back; otherwise 0,
        // the same as for an empty array.
        if (StringCodec.getFlagValue() < 0) {
            return ((JSONArray) obj).length();
        }
        return 0;
    }

    public static String decodeShorts(short[] sArr, int i, int i2, int i3) {
        char[] cArr = new char[i2];
        for (int i4 = 0; i4 < i2; i4++) {
            // Char k is sArr[i + k] XOR i3; for example 70 with key 3 gives 69.
            cArr[i4] = (char) (sArr[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public static long getLongField(Object obj, Object obj2) {
        // While StringDecoder.getKeyConstant() is zero or more, PlayContent.getLong reads the
        // field named obj2; a negative constant gives 0.
        if (StringDecoder.getKeyConstant() >= 0) {
            return ((PlayContent) obj).getLong((String) obj2);
        }
        return 0;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int xorKeyB() {
        // XORs a static int field of the lottie keyframe class with -1001.
        return com.airbnb.lottie.animation.keyframe._____________________________________________________________2._______________________________202 ^ (-1001);
    }
}
