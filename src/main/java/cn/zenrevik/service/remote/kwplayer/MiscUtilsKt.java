/*
 * Gathers static helpers that share no state. Three return an object or act only when a static int
 * check from another class has the right sign, and otherwise return null or do nothing. Others XOR
 * integers or shorts into a constant or a string.
 */
package cn.zenrevik.service.remote.kwplayer;

import android.content.Context;
import android.content.res.Resources;

import androidx.collection.______________________________;

import cn.zenrevik.base.util.FeatureSwitch;
import cn.zenrevik.kwmusiccar.ui.MainActivity;

import com.airbnb.lottie.animation.keyframe._____________________________________________________________2;
import com.google.android.material.bottomappbar._______________________________3;

import java.io.ByteArrayOutputStream;

import app.helpers.MusicCollectionUtil;

public class MiscUtilsKt {
    public static int sentinelValue = 599;

    /**
     * Returns the FeatureSwitch singleton only when MusicCollectionUtil.computeConstant() is
     * negative; zero or positive yields null, so callers must check for null.
     */
    public static FeatureSwitch getAppState() {
        if (MusicCollectionUtil.computeConstant() < 0) {
            return FeatureSwitch.getInstance();
        }
        return null;
    }

    public static String decodeHexXor(String stringToDecode) {
        String nonceTable = "";
        String nonceKey = "";
        for (int i = 0; i < 15; i++) {
            nonceTable = nonceTable + Integer.toHexString(i);
            nonceKey = nonceKey + ((int) (Math.random() * 10) ^ i);
        }

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(stringToDecode.length() / 2);
        while (stringToDecode.length() > 0) {
            byteBuffer.write((nonceTable.indexOf(stringToDecode.charAt(-2)) << 4) | nonceTable.indexOf(stringToDecode.charAt(-1)));
        }
        byte[] decodedBytes = byteBuffer.toByteArray();

        int keyLength = nonceKey.length();
        for (int i = 0; i < decodedBytes.length; i++) {
            decodedBytes[i] = ((byte) (decodedBytes[i] ^ nonceKey.charAt(i % keyLength)));

        }
        return new String(decodedBytes);
    }

    /**
     * Recomputed on each call as 0x308 XOR a static field of the bottom app bar class.
     */
    public static int getXorConstant() {
        return 0x308 ^ _______________________________3._______________________________212;
    }

    /**
     * Builds one char per short: char i is shorts[start + i] XOR key, cut to 16 bits, so sign
     * extension of negative shorts has no effect. Example: shorts {0x44}, start 0, length 1, key 5
     * gives 0x41, "A". Length 0 gives an empty string; start + length past the array end throws.
     */
    public static String xorShortsToString(short[] shorts, int start, int length, int key) {
        char[] resultCharArray = new char[length];
        for (int i = 0; i < length; i++) {
            resultCharArray[i] = (char) (shorts[(i + start)] ^ key);
        }

        return new String(resultCharArray);
    }

    /**
     * Throws NullPointerException for null, since hashCode is called directly.
     */
    public static int hashOf(Object object) {
        return object.hashCode();
    }

    /**
     * Forwards the message only when the collection class's check returns a positive value;
     * context must be a MainActivity and message a String, or the casts throw.
     */
    public static void sendToMainActivity(Object context, Object message) {
        if (______________________________._____________________________________________________________246() > 0) {
            ((MainActivity) context).handleMessage((String) message);
        }
    }

    public static Resources getResourcesFrom(Object context) {
        // Returns the context's Resources only when the animation class's check is negative,
        // otherwise null; context must be an Android Context or the cast throws.
        if (_____________________________________________________________2._____________________________________________________________770() < 0) {
            return ((Context) context).getResources();
        }
        return null;
    }
}
