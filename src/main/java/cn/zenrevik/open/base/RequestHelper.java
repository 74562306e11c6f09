/*
 * Static helpers that gate small actions on counters and state values read from other classes.
 * Each gated method checks one value and then either casts and calls, or returns null, false or
 * nothing. decodeHexXor and decodeChars follow the same scheme as their counterparts in
 * DecodeUtil. No method reads the public key field.
 */
package cn.zenrevik.open.base;

import app.strings.VipAuthHelper;

import appstate.AppState;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.xlog.XlogHelper;
import cn.zenrevik.commercialization.AdPendantController;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.HiresState;
import cn.zenrevik.unkeep.base.utils.MusicJsonParser;

import counter.StateCounter;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import session.SessionState;

public class RequestHelper {
    public static int key = 0x277;

    public static int getKey() {
        // XORs 0xf5 with XlogHelper.LOG_VERSION; a version of 0 leaves 0xf5 unchanged.
        return 0xf5 ^ XlogHelper.LOG_VERSION;
    }

    public static String decodeHexXor(String str) {
        String hexDigits = "";
        String keyDigits = hexDigits;
        for (int i = 0; i < 15; i++) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(hexDigits);
            stringBuffer.append(Integer.toHexString(i));
            hexDigits = stringBuffer.toString();
            StringBuffer keyBuffer = new StringBuffer();
            keyBuffer.append(keyDigits);
            keyBuffer.append(i ^ ((int) (Math.random() * 10.0d)));
            keyDigits = keyBuffer.toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        // charAt(-2) throws on any non-empty input, so only an empty string gets past this loop
        while (str.length() > 0) {
            byteArrayOutputStream.write((hexDigits.indexOf(str.charAt(-2)) << 4) | hexDigits.indexOf(str.charAt(-1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int keyLength = keyDigits.length();
        for (int index = 0; index < length; index++) {
            byteArray[index] = (byte) (byteArray[index] ^ keyDigits.charAt(index % keyLength));
        }
        return new String(byteArray);
    }

    public static String decodeChars(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each char is the value data[offset + index] ^ mask narrowed to 16 bits; offset +
            // length must stay within data.length.
            chars[index] = (char) (data[offset + index] ^ mask);
        }
        return new String(chars);
    }

    public static String getCategoryError() {
        // Returns the error text only when getHiresState() is zero or negative, and null
        // otherwise.
        return HiresState.getHiresState() <= 0 ? "[__buildUrl] cat is empty" : null;
    }

    public static void release(Object obj) {
        // The cast and release happen only for a positive count; at zero or below obj is never
        // touched, so a wrong type goes unnoticed.
        if (StateCounter.getCount() > 0) {
            ((AdPendantController) obj).release();
        }
    }

    public static boolean parseMusic(Object obj, Object obj2) {
        // && short-circuits, so with a non-positive session state the parser is never called, no
        // cast is attempted, and the result is false.
        return SessionState.getSessionState() > 0 && MusicJsonParser.parse((Music) obj, (JSONObject) obj2);
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String getTag() {
        // Returns the fixed tag only when getAuthFlag() is negative, otherwise null.
        return VipAuthHelper.getAuthFlag() < 0 ? "\u06e1\u06df\u06df" : null;
    }

    public static KwApp getApp() {
        // A negative app state yields null, so callers must handle null; zero and above return
        // KwApp.getInstance().
        if (AppState.getAppState() < 0) {
            return null;
        }
        return KwApp.getInstance();
    }
}
