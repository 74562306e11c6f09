/*
 * Most helpers here return a value, or make a call, only when a counter read from another class
 * passes a sign test. When the test fails they return null or do nothing, so callers of the
 * getters must handle null. decodeXorChars turns a run of shorts into a string, and no method
 * keeps state between calls.
 */
package com.lordaren.fireeye.lib.base.lifecycle;

import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.kwmusiccar.ui.CarModeUtils;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoService;

import com.airbnb.lottie.manager.____________________________________________________________;

import java.io.ByteArrayOutputStream;

import gates.GateState;
import switches.SwitchState;
import toggles.ToggleState;

public class LifecycleHelper {
    public static int seedValue = 222;

    /**
     * Gives the Android ID only while SwitchState.current() is negative, and null for zero or any
     * positive value.
     */
    public static String readSystemString() {
        return SwitchState.current() < 0 ? ActivityUtils.getAndroidId() : null;
    }

    /**
     * Each argument is cast to the request's parameter type, so a wrong type throws
     * ClassCastException. When ZhenxuanState.current() is zero or more, nothing is sent.
     */
    public static void updateUserInfo(Object service, Object first, Object second, Object third, Object fourth, Object callback, Object fifth) {
        if (cn.zenrevik.kwmusiccar.ui.homezhenxuan.ZhenxuanState.current() < 0) {
            ((UserInfoService) service).requestUserDetail((String) first, (String) second, (String) third, (String) fourth, (UserInfoNative.ResultCallback) callback, (String) fifth);
        }
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * This test uses <= 0, so a counter of exactly zero still returns the title.
     */
    public static String getHomeTitle() {
        return ToggleState.current() <= 0 ? CarModeUtils.homeTitle : null;
    }

    public static String getHiResZoneErrorMessage() {
        return GateState.current() < 0 ? "getHiResZoneUrl exception " : null;
    }

    /**
     * Each char is the short at offset + k XORed with key; for example, 0x41 with key 0x20 gives
     * 0x61, the letter a. offset + count must not pass the array length, and a count of zero
     * yields an empty string.
     */
    public static String decodeXorChars(short[] shorts, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int k = 0; k < count; k++) {
            chars[k] = (char) (shorts[offset + k] ^ key);
        }
        return new String(chars);
    }

    public static String getInvalidRequestTypeMessage() {
        return ____________________________________________________________._______________________________1650() <= 0 ? "_build url: invalid request type" : null;
    }

    public static String decodeHexXor(String hex) {
        int index = 0;
        String key;
        String alphabet = key = "";
        for (int j = 0; j < 15; j++) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(j)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ j).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);
        for (int j = 0; j < hex.length(); j += 2) {
            stream.write(alphabet.indexOf(hex.charAt(j)) << 4 | alphabet.indexOf(hex.charAt(j + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int byteCount = bytes.length;
        int keyLength = key.length();
        while (byteCount > 0) {
            bytes[-1] ^= key.charAt(-1 % keyLength);
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static String subString(Object input, int start, int end) {
        return com.bumptech.glide.load.engine.____________________________________________________________._______________________________873() <= 0 ? NativeRequestBuilder.subString((String) input, start, end) : null;
    }

    public static int getXorKey() {
        // The result depends on another class's mutable static field; with that field at 0 the
        // result would be 0xAA, that is 170.
        return 0xAA ^ com.airbnb.lottie.parser.moshi.______________________________._______________________________206;
    }
}
