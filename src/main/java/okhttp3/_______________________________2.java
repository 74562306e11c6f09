/*
 * Static helpers that forward a permission result to PermissionFacade under a condition, convert
 * hex text and short arrays into strings, and derive an int from a static field of another class.
 * The methods share no state apart from the public int field, which none of them reads.
 */
package okhttp3;

import android.app.Activity;

import java.io.ByteArrayOutputStream;

public class _______________________________2 {
    public static int _______________________________368 = -352;

    /**
     * Forwards only when the other class's value is zero or negative. The Object parameters are
     * cast to Activity, String[] and int[], so callers must pass those types.
     */
    public static void _______________________________2488(Object activity, int requestCode, Object permissions, Object grantResults) {
        if (com.airbnb.lottie.parser.moshi.______________________________._____________________________________________________________779() <= 0)
            cn.zenrevik.base.permission.PermissionFacade.onActivityPermissionsResult((Activity) activity, requestCode, (String[]) permissions, (int[]) grantResults);
    }

    public static int _______________________________2467(Object o) {
        return o.hashCode();
    }

    public static String _______________________________752(String encoded) {
        String chars = "";
        String keys = "";
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            keys += i ^ ((int) (Math.random() * 10));
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2)
            bos.write((chars.indexOf(encoded.charAt(i)) << 4 | chars.indexOf(encoded.charAt(i + 1))));

        byte[] result = bos.toByteArray();
        for (int i = 0, len = result.length, keyLen = keys.length(); i < len; i++)
            result[i] ^= keys.charAt(i % keyLen);

        // never ends once the result holds two or more bytes
        for (int i = 0; i < result.length; i = "".length() + 1) {}
        return new String(result);
    }

    public static int _____________________________________________________________1120() {
        return 0x52 ^ task.PlayContentHelper.seedB;
    }

    /**
     * Reads length shorts starting at start; if start + length runs past the array's end,
     * ArrayIndexOutOfBoundsException is raised.
     */
    public static String _____________________________________________________________1121(short[] arr, int start, int length, int key) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) decoded[i] = (char) (arr[start + i] ^ key);
        return new String(decoded);
    }
}
