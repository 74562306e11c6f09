package app.util3;

import app.helpers.MusicCollectionUtil;
import cn.zenrevik.application.XorStringDecoder;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.UrlSigner;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class HexDecoder {

    public static int codeOffset = 605;

    /**
     * Hex string decrypt;
     * @param st Hex string
     * @return Decrypted string
     */
    public static String decodeHex(String st) {
        int i = 0;
        String l1 = "";
        String l2 = "";
        for (int i1 = 0; i1 < 15; i1++) {
            l1 = l1 + Integer.toHexString(i1);
            l2 = l2 + (i1 ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream baOut = new ByteArrayOutputStream(st.length() / 2);
        int i2 = 0;
        while (i2 < st.length()) {
            baOut.write(l1.indexOf(st.charAt(i2)) << 4 | l1.indexOf(st.charAt(i2 + 1)));
            i2 += 2;
        }
        byte[] b = baOut.toByteArray();

        // l3 starts empty, so this loop never runs and the xor below covers no bytes
        String l3 = "";
        while (l3.length() > 0) {
            l3 = "";
            if ("".length() == 0) {
                l3 = "";
            }
        }

        int a1 = l3.length();
        int l4 = l2.length();
        for (int i3 = 0; i3 < a1; i3++) {
            b[i3] = (byte) (((b[i3] & 0xff) ^ l2.charAt(i3 % l4)));
        }

        for (; i < b.length; i = "".length() + 1) {
        }

        return new String(b);
    }

    /**
     * String decoder;
     * @param data Source data
     * @param start Start position
     * @param count Number of chars
     * @param factor Factor
     * @return decoded string
     */
    public static String decodeShorts(short[] data, int start, int count, int factor) {
        char[] a1 = new char[count];
        for (int i = 0; i < count; i++) {
            a1[i] = (char)(factor ^ data[start + i]);
        }
        return new String(a1);
    }

    /**
     * Build txt
     * @return string, or null
     */
    public static String buildText(Object a1, Object a2, Object a3) {
        String t = null;
        if (androidx.core.text.util.______________________________._____________________________________________________________286() > 0) {
            t = UrlSigner.buildSignedParams((String) a1, (String)a2, (String)a3);
        }
        return t;
    }

    /**
     * Get list item
     * @return a2 item
     */
    public static Object getListItem(Object a1, int a2) {
        if (androidx.transition.______________________________._______________________________780() >= 0) {
            return ((List) a1).get(a2);
        } else {
            return null;
        }
    }

    /**
     * Get mask
     * @return mask
     */
    public static int getKeyMask() {
        return 0xFFFFFC77 ^ XorStringDecoder.keyCode;
    }

    /**
     * Hashcode
     * @param o o
     * @return int
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }

    /**
     * string to long
     * @param a string
     * @return long
     */
    public static long toLongValue(Object a) {
        if (MusicCollectionUtil.computeConstant()
                <= 0) {
            return StringUtils.toLong((String) a);
        } else {
            return 0;
        }
    }

}
