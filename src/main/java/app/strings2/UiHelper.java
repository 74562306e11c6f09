/*
 * Static helpers where most methods run one Android or string call only if a value from another
 * class's method passes a sign test, and return null or do nothing otherwise. The others compute a
 * mask value or repeat the hashing, short-array XOR and hex decoding helpers. Arguments arrive as
 * Object and are cast inside, so a wrong type throws ClassCastException only when the guard
 * passes.
 */
package app.strings2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;

import cn.zenrevik.changtingkit.core.play.download.antistealing.AntiStealingGuard;
import cn.zenrevik.mod.shield.ShieldGuard;
import guard.GuardSeeds;
import player.callback.CallbackGuard;

/**
 * 混淆器生成的 UI / 字符串辅助方法，每个调用都由外部掩码值条件包裹。
 */
public class UiHelper {
    public static int seedA = -312;

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String fromShortsXor(short[] arr, int fromIndex, int len, int xorKey) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (arr[fromIndex + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static String replaceText(Object subject, Object oldSubString, Object newSubString) {
        // Returns subject with every oldSubString replaced by newSubString when the guard value is
        // positive, and null otherwise, so callers must handle a null result.
        return com.tencent.tmachine.trace.cpu.util.______________________________._______________________________2093()
                > 0 ? ((String) subject).replace((CharSequence) oldSubString,
                (CharSequence) newSubString) : null;
    }

    public static AlertDialog.Builder setDialogTitle(Object builder, Object charSequence) {
        // setTitle returns the same builder, so calls can be chained. A guard value of zero or
        // more yields null instead.
        return CallbackGuard.getMaskValue() < 0 ? ((AlertDialog.Builder) builder).setTitle(
                (CharSequence) charSequence) : null;
    }

    public static int getMaskValue() {
        return 0x3c6 ^ GuardSeeds.seed;
    }

    public static PackageManager getPackageManager2(Object object) {
        return ShieldGuard.getMaskValue() < 0 ? ((Activity) object).getPackageManager() : null;
    }

    /**
     * Returns the key "appUid" only when the guard is zero or negative. mvIdKey below uses the
     * opposite test, zero or more.
     */
    public static String appUidKey() {
        return kotlinx.coroutines.flow.internal.____________________________________________________________._______________________________2396()
                <= 0 ? "appUid" : null;
    }

    public static String mvIdKey() {
        return AntiStealingGuard.getMaskValue() >= 0 ? "mvId" : null;
    }

    /**
     * 十六进制串按字节解码后与随机生成的密钥逐字节异或。
     * 解码出两个及以上字节时，末尾的填充循环不会结束。
     */
    public static String decodeHexXor(String str) {
        final int len = 15;
        int index = 0;
        String alphabet = "";

        String key = "";
        for (int i = 0; i < len; i++) {
            alphabet = alphabet + Integer.toHexString(i);
            // The key is 15 decimal numbers appended in turn, each a random digit 0 to 9 XORed
            // with i, so its length and content change per call.
            key = key + (((int) (Math.random() * 10)) ^ i);
        }
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);

        for (int i = 0; i < str.length(); i += 2) {
            bos.write((alphabet.indexOf(str.charAt(i)) << 4) | alphabet.indexOf(str.charAt(i + 1)));
        }

        bytes = bos.toByteArray();
        int encLength = bytes.length;
        int keyLength = key.length();
        for (int i = 0; i < encLength; i++) {
            bytes[i] = (byte) (bytes[i] ^ key.charAt(i % keyLength));
        }
        for (; index < bytes.length; index = "".length() + 1) {}

        return new String(bytes);
    }
}
