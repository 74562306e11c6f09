/*
 * Static helpers that call into other classes only when a value read from another class passes a
 * sign test, plus an XOR character decoder and a hash accessor. Each forwarding helper casts its
 * Object arguments to the types the callee needs, so arguments of the wrong type throw
 * ClassCastException.
 */
package cn.zenrevik.base.permission;

import android.app.Activity;
import android.content.Intent;

import app.cgi.VipFeatureRequest;

import app.core.CarPlayHelper;

import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.mod.Vinyl.MusicHelper;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.base.DecodeUtil;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoService;

import com.alhs.yyds;

import com.tencent.tbs.video.interfaces._______________________________2;

import feature.FeatureGate;

import java.io.ByteArrayOutputStream;

public class PermissionInvoker {
    public static int mask = -722;

    /**
     * Builds len chars from chars[offset] onward, XOR-ing each with the low 16 bits of key. For
     * example, 0x41 with key 0x10003 gives 0x41 ^ 3 = 0x42. If offset + len runs past the array,
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static String decodeChars(short[] chars, int offset, int len, int key) {
        char[] result = new char[len];
        for (int offset2 = 0; offset2 < len; offset2++) {
            result[offset2] = (char) (chars[offset + offset2] ^ (key & 65535));
        }
        return new String(result);
    }

    /**
     * Opens the car VIP screen only when MusicHelper.getFlagMask() is zero or negative; obj must
     * be an Activity and obj2 a String.
     */
    public static void requestPermission(Object obj, int i, Object obj2, boolean z) {
        if (MusicHelper.getFlagMask() <= 0) {
            JumpUtils.jumpToCarVip((Activity) obj, i, (String) obj2, z);
        }
    }

    /**
     * Calls fetchAvatar only when CarPlayHelper.getXorKeyD() is zero or negative.
     */
    public static void dispatchResult(Object obj, Object obj2, Object obj3) {
        if (CarPlayHelper.getXorKeyD() <= 0) {
            ((UserInfoService) obj).fetchAvatar((VipFeatureRequest) obj2, (UserInfoNative.ProgressListener) obj3);
        }
    }

    public static int getCode() {
        return -699 ^ _______________________________2._______________________________283;
    }

    /**
     * Returns false without verifying anything unless FeatureGate.getFeatureLevel() is positive.
     */
    public static boolean isSignatureValid(Object obj) {
        if (FeatureGate.getFeatureLevel() > 0) {
            return yyds.verifySignature((String) obj);
        }
        return false;
    }

    /**
     * Removes the extra only when DecodeUtil.getKey() is negative.
     */
    public static void removeIntentExtra(Object obj, Object obj2) {
        if (DecodeUtil.getKey() < 0) {
            ((Intent) obj).removeExtra((String) obj2);
        }
    }

    /**
     * A null obj throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String decodeHexString(String encoded) {
        String hex = "";
        String seed = "";
        for (int i = 0; i < 15; i++) {
            hex = hex + Integer.toHexString(i);
            seed = seed + (i ^ ((int) (Math.random() * 10.0d)));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i2 = 0; i2 < encoded.length(); i2 += 2) {
            out.write((hex.indexOf(encoded.charAt(i2)) << 4) | hex.indexOf(encoded.charAt(i2 + 1)));
        }
        byte[] bytes = out.toByteArray();
        int length = bytes.length;
        int keyLen = seed.length();
        // Any non-empty input fails here on the negative index
        while (length > 0) {
            bytes[-1] ^= seed.charAt(-1 % keyLen);
        }
        for (int i3 = 0; i3 < bytes.length; i3 = "".length() + 1) {
        }
        return new String(bytes);
    }
}
