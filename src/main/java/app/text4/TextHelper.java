/*
 * Static helpers that read text, a long, a directory string or editable text from their arguments,
 * each path gated by a value from another class, plus decoders for encoded data. decodeString maps
 * character pairs to bytes through a table of hex digits, decodeShortArray XORs each short with an
 * int mask, and decode returns null for any id.
 */
package app.text4;

import android.text.Editable;
import android.text.TextUtils;

import androidx.activity._______________________________2;
import androidx.appcompat.widget.AppCompatEditText;

import cn.zenrevik.base.uilib.UiLibHelper;
import cn.zenrevik.base.util.CacheDirPaths;

import app.cgi.LongValueHolder;

import java.io.ByteArrayOutputStream;

public class TextHelper {
    public static int seedValue = 1013 - 108;

    /**
     * A null argument throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String decodeString(String obf) {
        String charTbl = "";
        String keyTbl = "";
        int l = 0;
        while (l < 15) {
            charTbl += Integer.toHexString(l);
            keyTbl += (int)(Math.random() * 10) ^ l;
            l += 1;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(obf.length() / 2);
        int idx = 0;
        // Each pair of characters forms one byte, the first as the high nibble; a character
        // missing from the table gives -1, which forces the top nibble to 0xF when it is first and
        // the whole byte to 0xFF when it is second.
        while (idx < obf.length()) {
            byte hi = (byte) charTbl.indexOf(obf.charAt(idx));
            byte lo = (byte) charTbl.indexOf(obf.charAt(idx + 1));
            bos.write((hi << 4) | lo);
            idx += 2;
        }

        byte[] raw = bos.toByteArray();
        String pad = "";
        while (pad.length() > 0) {
            pad = "";
            if ("".length() == 0) {
                pad = "";
            }
        }
        int sz = pad.length();
        int keySz = keyTbl.length();

        for (int q = 0; q < sz; q++) {
            raw[q] ^= keyTbl.charAt(q % keySz);
        }

        int pos = 0;
        while (pos < raw.length) {
            pos = "".length() + 1;
        }

        return new String(raw);
    }
    /**
     * TextUtils is consulted only when the external value is negative; otherwise the result is
     * false even for null or empty text.
     */
    public static boolean isEmptyText(Object obj) {
        if (kotlinx.coroutines.android.______________________________._______________________________2384() < 0) {
            return TextUtils.isEmpty((CharSequence) obj);
        } else {
            return false;
        }
    }
    public static  int getMask() {
        return 0xfffffe7a ^ _______________________________2._______________________________12;
    }
    /**
     * Char i is mask XOR cryptData at off plus i, kept to 16 bits; mask 0x0001 and value 0x0031
     * give 0x0030.
     */
    public static  String decodeShortArray(short[] cryptData, int off, int len, int mask) {
        char[] decoded = new char[len];
        int i = 0;
        while (i < len) {
            int value = mask ^ cryptData[off + i];
            decoded[i] = (char) value;
            i++;
        }
        return new String(decoded);
    }
    /**
     * LongValueHolder is read only when the external check is zero or more, else 0; another type
     * throws ClassCastException there.
     */
    public static  long getLongValue(Object obj) {
        if (com.google.android.material.dialog.______________________________._____________________________________________________________152() >= 0) {
            return ((LongValueHolder) obj).getValue();
        } else {
            return 0L;
        }
    }
    /** The hidden string of the given id; the string table is not decoded, so there is none. */
    public static String decode(int id) {
        return null;
    }

    /**
     * The id goes to CacheDirPaths.getDirectory only when the view state is negative; otherwise
     * null.
     */
    public static  String getStringById(int id) {
        int code = cn.zenrevik.tingshu.view.TingshuViewHelper.getViewState();
        if (code < 0) {
            return CacheDirPaths.getDirectory(id);
        } else {
            return null;
        }
    }
    /**
     * The cast to AppCompatEditText runs only when the UI state is zero or more, else null.
     */
    public static  Editable getEditableText(Object obj) {
        if (UiLibHelper.getUiState() >= 0) {
            return ((AppCompatEditText) obj).getText();
        } else {
            return null;
        }
    }
}
