/*
 * Static helpers: hex-plus-XOR string decoding, XOR of a short array into characters, a hash
 * passthrough, and a mask built from an external seed. Two further methods act only according to
 * the sign of an external check value.
 */
package cn.zenrevik.open.inner.runnable;

import app.messaging.MessageBus;

import com.tencent.smtt.export.external.____________________________________________________________;

import java.io.ByteArrayOutputStream;

public class RunnableHelper {
    public static int sequenceOffset = 559;

    // Hex-decodes the input and XORs it with a key of random digits.
    public static String decodeHexXor(String str) {
        int i3 = 0;
        String strHexString = "";
        String valueOf = "";
        // Builds the alphabet "0123456789abcde" (fifteen digits, no 'f') and a key of fifteen
        // entries. Each entry is a random digit 0..9 XORed with its index and written in decimal,
        // so an entry can take two characters; for example, 7 ^ 12 = 11 gives "11".
        for (int i = 0; i < 15; i++) {
            char c = (char) i;
            strHexString = strHexString + Integer.toHexString(i);
            valueOf = valueOf + String.valueOf(((char) ((10.0d * Math.random()) + 0.0d)) ^ c);
        }
        // The alphabet is never empty, so this loop does not end.
        while (strHexString.length() > 0) {
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        int i2 = 0;
        while (i2 < str.length()) {
            // Each character pair becomes one byte: the first character's alphabet index is the
            // high nibble, the second's the low; for example, "1a" gives 0x1a = 26. The input must
            // have even length.
            byteArrayOutputStream.write((strHexString.indexOf(str.charAt(i2)) << 4) | strHexString.indexOf(str.charAt(i2 + 1)));
            i2 += 2;
        }
        byte[] bArrByteArray = byteArrayOutputStream.toByteArray();
        int length = bArrByteArray.length;
        int length2 = valueOf.length();
        while (i3 < length) {
            // The key is cycled by taking the index modulo the key's length.
            bArrByteArray[i3] = (byte) (bArrByteArray[i3] ^ valueOf.charAt(i3 % length2));
            i3++;
        }
        return new String(bArrByteArray);
    }

    public static int computeMask() {
        // XOR with a seed field of another class, so the result changes whenever that seed does.
        return 0xfffffddb ^ cn.zenrevik.service.kwplayer.core.tencent.TencentCoreGuard.seed;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static void notifyResult(Object obj, Object obj2) {
        // Removes obj2 as a listener from the bus obj only when the external check is negative;
        // otherwise nothing happens.
        if (____________________________________________________________._______________________________2040() < 0) {
            ((MessageBus) obj).removeListener((MessageBus.Listener) obj2);
        }
    }

    /**
     * Decodes i2 chars starting at offset i by XORing each short with i3 and narrowing to char;
     * for example, {0x44, 0x47} with i3 = 5 gives "AB". The array must hold at least i + i2
     * entries.
     */
    public static String xorShortsToString(short[] sArr, int i, int i2, int i3) {
        char[] cArr = new char[i2];
        int i4 = 0;
        while (i4 < i2) {
            cArr[i4] = (char) (sArr[i + i4] ^ i3);
            i4++;
        }
        return new String(cArr);
    }

    public static String getDescKey() {
        // Returns "desc" only while the guard state is negative, and null otherwise.
        if (runtimeguard.RuntimeGuard.getState() >= 0) {
            return null;
        }
        return "desc";
    }
}
