/*
 * Static helpers: a short-array XOR decoder, checks based on values from other classes, a guarded
 * background setter, a label reader and a hex-pair-and-XOR decoder.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.cloud.request.CloudUserListRequest;

import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.UIConstants;
import cn.zenrevik.unkeep.mod.scan.ScanConstants;

import java.io.ByteArrayOutputStream;

public class ViewUtils {

    /**
     * Character i is data[offset + i] XOR xorKey; offset + len must stay within the array.
     */
    public static String shortsToString(short[] data, int offset, int len, int xorKey) {
        char[] chars = new char[len];

        for (int i = 0; i < len; i++) {
            chars[i] = (char) ((data[offset + i]) ^ xorKey);
        }
        return new String(chars);
    }

    public static boolean isScanEnabled() {
        // Both conditions must hold: a non-negative scan seed and a true result from
        // ActivityUtils.isLowEndDevice().
        return ScanConstants.getScanSeed() >= 0 && ActivityUtils.isLowEndDevice();
    }

    public static int getMaskConstant() {
        // XORs a fixed negative number with a constant from another class.
        return (-542 ^ com.ixtatix.tme.star.i._______________________________2._______________________________243);
    }

    public static int seedB = -83;

    public static void setViewBackground(Object target, Object background) {
        // Runs only when the layout seed is negative; target must then be a TextView and
        // background a Drawable, or the casts throw ClassCastException.
        if (UIConstants.getLayoutSeed() < 0) {
            ((TextView) target).setBackground((Drawable) background);
        }
    }

    public static int hashOfValue(Object value) {
        // Throws NullPointerException when value is null.
        return value.hashCode();
    }

    public static String unscrambleText(String input) {
        String hexDigits = "";
        String key = "";

        int count;
        for (count = 0; count < 15; ++count) {
            hexDigits = hexDigits + Integer.toHexString(count);
            key = key + ((int) (Math.random() * 10.0D) ^ count);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length() / 2);

        // Reads the input two characters at a time, with the first as the high nibble and the
        // second as the low nibble, so "2b" gives 2 << 4 | 11 = 43; an odd length throws on the
        // second charAt.
        for (count = 0; count < input.length(); count += 2) {
            int high = hexDigits.indexOf(input.charAt(count));
            int low = hexDigits.indexOf(input.charAt(count + 1));
            int value = high << 4 | low;
            out.write(value);
        }

        byte[] bytes = out.toByteArray();
        count = bytes.length;
        int keyLength = key.length();

        while (count > 0) {
            bytes[-1] ^= key.charAt(-1 % keyLength);
        }

        for (count = 0; count < bytes.length; count = "".length() + 1) {
        }

        return new String(bytes);
    }

    public static String extractLabel(Object request) {
        // When the external value is negative, request must be a CloudUserListRequest and its name
        // is returned; otherwise the result is null.
        return com.google.android.material.bottomappbar._______________________________2._______________________________1704() < 0 ? ((CloudUserListRequest) request).getName() : null;
    }
}
