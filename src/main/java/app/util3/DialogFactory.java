package app.util3;

import android.app.Dialog;
import android.content.Context;

import app.download3.AndroidUtils;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;

import java.io.ByteArrayOutputStream;

public class DialogFactory {

    public static int magicNumber = -939;

    /** Read by Vinyl.StringCodec.getRetryMask (any value). */
    public static int retryDelay = 0;

    /** Negative: the gates that test it (< 0) take their real path. */
    public static int getState() {
        return -1;
    }

    /**
     * Create dialog
     * @return dialog
     */
    public static Dialog createDialog(Object o, Object o1) {
        if (android.support.v4.app.______________________________._____________________________________________________________194() <= 0) {
            return DialogUtils.showProgressDialog((Context) o, (String) o1);
        } else {
            return null;
        }
    }

    /**
     * empty text
     * @return text
     */
    public static String emptyText() {
        if (AndroidUtils.getMaskValue() <= 0) {
            return "";
        } else {
            return null;
        }
    }

    /**
     * Hashcode
     * @param a a
     * @return int
     */
    public static int hashCodeOf(Object a) {
        return a.hashCode();
    }

    /**
     * Mask
     * @return mask
     */
    public static int getFlagMask() {
        return 0xFFFFFEC3 ^ androidx.customview.______________________________._______________________________51;
    }

    /**
     * String decoder;
     * @param data Source data
     * @param start Start position
     * @param count Number of chars
     * @param factor Factor
     * @return decoded string
     */
    public static String decodeChars(short[] data, int start, int count, int factor) {
        char[] a1 = new char[count];
        for (int i = 0; i < count; i++) {
            a1[i] = (char)(factor ^ data[start + i]);
        }
        return new String(a1);
    }

    /**
     * Hex string decrypt;
     * @param st Hex string
     * @return Decrypted string
     */
    public static String decodeHexXor(String st) {
        String l1 = "";
        String l2 = "";
        for (int i = 0; i < 15; i++) {
            l1 = l1 + Integer.toHexString(i);
            l2 = l2 + (i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream baOut = new ByteArrayOutputStream(st.length() / 2);
        for (int i2 = 0; i2 < st.length(); i2 += 2) {
            baOut.write(l1.indexOf(st.charAt(i2)) << 4 | l1.indexOf(st.charAt(i2 + 1)));
        }
        byte[] b = baOut.toByteArray();

        int a1 = b.length;
        int l4 = l2.length();
        for (int i2 = 0; i2 < a1; i2++) {
            b[i2] = (byte) (b[i2] ^ l2.charAt(i2 % l4));
        }

        int left = 0;
        for (; left < b.length; left = "".length() + 1) {
        }

        return new String(b);
    }

}
