/*
 * Static helpers where most methods run one player, view, list, auth or path call only when a
 * value from another class's method passes a sign test, and otherwise return null or false or do
 * nothing. Arguments come in as Object and are cast inside, so a wrong type fails only on the
 * passing branch. The class also computes a mask value, holds seedC and repeats the hashing, hex
 * decoding and short-array XOR helpers.
 */
package observer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import cn.zenrevik.base.develop.compose.upload.UploadGuard;
import cn.zenrevik.base.util.PathUtils;
import cn.zenrevik.kwmusiccar.ui.UiGuard;
import cn.zenrevik.kwmusiccar.ui.view.ClearEditText;
import cn.zenrevik.mod.ad.AdGuard;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.unkeep.vip.bean.AuthInfo;

import com.tencent.smtt.sdk.ui.dialog.____________________________________________________________;

import java.io.ByteArrayOutputStream;
import java.util.List;

import mask.MaskSeeds;

/**
 * 混淆器生成的辅助方法，每个调用都由外部掩码值条件包裹。
 */
public class PlayerHelper {
    public static int seedC = 554;

    public static PlayerStateManager getPlayerState() {
        // Returns the shared PlayerStateManager instance when the guard is positive, and null
        // otherwise.
        return ____________________________________________________________._______________________________1870() > 0
                ? PlayerStateManager.getInstance() : null;
    }

    public static void setDrawable(Object object, Object obj) {
        if (UiGuard.getMaskValue() > 0) {
            ((ClearEditText) object).setClearDrawable((Drawable) obj);
        }
    }

    public static boolean listContains(Object object, Object obj) {
        // Returns false rather than null when the guard is zero or less, so a false result does
        // not prove that the list lacks obj.
        return androidx.coordinatorlayout.widget.______________________________._____________________________________________________________256()
                > 0 ? ((List) object).contains(obj) : false;
    }

    public static void setAuthValue(Object object, Object obj) {
        // Calls AuthInfo.clearExtra with obj as a String key, only when the guard is positive.
        if (AdGuard.getMaskValue() > 0) {
            ((AuthInfo) object).clearExtra((String) obj);
        }
    }

    public static int hashOf(Object object) {
        return object.hashCode();
    }

    /**
     * 十六进制串解码后与随机密钥异或。
     * 非空输入时 charAt(-2) 会抛出 StringIndexOutOfBoundsException。
     */
    public static String decodeHexXor(String str) {
        final int len = 15;
        String alphabet = "";

        String key = "";
        for (int i = 0; i < len; i++) {
            alphabet = alphabet + Integer.toHexString(i);
            key = key + (((int) (Math.random() * 10)) ^ i);
        }
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);

        while (str.length() > 0) {
            bos.write((alphabet.indexOf(str.charAt(-2)) << 4) | alphabet.indexOf(str.charAt(-1)));
        }

        bytes = bos.toByteArray();
        int encLength = bytes.length;
        int keyLength = key.length();
        for (int i = 0; i < encLength; i++) {
            bytes[i] = (byte) (bytes[i] ^ key.charAt(i % keyLength));
        }

        return new String(bytes);
    }

    public static int getMaskValue() {
        return 0xfffffd23 ^ MaskSeeds.seed;
    }

    public static String getChapterPath(Object object, Object obj) {
        // Resolves a file path from a Context and a Uri through PathUtils when the guard is zero
        // or less, and returns null otherwise.
        return UploadGuard.getMaskValue() <= 0
                ? PathUtils.getPathFromUri((Context) object, (Uri) obj) : null;
    }

    public static String fromShortsXor(short[] arr, int fromIndex, int len, int xorKey) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            // Operand order does not matter for XOR, so this gives the same result as the other
            // fromShortsXor helpers.
            chars[i] = (char) (xorKey ^ arr[fromIndex + i]);
        }
        return new String(chars);
    }
}
