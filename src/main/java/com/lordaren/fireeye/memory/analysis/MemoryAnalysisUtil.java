/*
 * Static helpers whose results depend on imported static state: a hex decoder, a key value, and
 * guarded calls that set a window background, check readiness and pick a user level code, plus an
 * XOR char decoder and a hash delegate. Each guarded method reads its gate value again on every
 * call.
 */
package com.lordaren.fireeye.memory.analysis;

import android.graphics.drawable.Drawable;
import android.view.Window;

import androidx.appcompat.content.res._______________________________2;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.util.NativeBridge;
import cn.zenrevik.changtingkit.service.ChangtingService;
import cn.zenrevik.service.kwplayer.core.tencent.TencentPlayerCore;

import java.io.ByteArrayOutputStream;

import app.helpers.DevIdUtil;

public class MemoryAnalysisUtil {
    public static String decodeHexXor(String hex) {
        int pos = 0;
        String th = "";
        String keyB = "";
        for (int i = 0; i < 15; i++) {
            th = new StringBuffer().append(th).append(Integer.toHexString(i)).toString();
            keyB = new StringBuffer().append(keyB).append((int) (Math.random() * 10.0d) ^ i).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i2 = 0; i2 < hex.length(); i2 += 2) {
            baos.write(th.indexOf(hex.charAt(i2)) << 4 | th.indexOf(hex.charAt(i2 + 1)));
        }
        byte[] bf = baos.toByteArray();
        String str = "";
        while (str.length() > 0) {
            str = "";
            if ("".length() == 0) {
                str = "";
            }
        }
        // The length comes from str, which stays empty, so the XOR loop below runs zero times and
        // the bytes are kept as decoded from hex.
        int length = str.length();
        int keyLength = keyB.length();
        for (int i3 = 0; i3 < length; i3++) {
            bf[i3] ^= keyB.charAt(i3 % keyLength);
        }
        for (; pos < bf.length; pos = "".length() + 1) {
        }
        return new String(bf);
    }

    public static int getAnalysisKey() {
        return 0x38f ^ DevIdUtil.keyOne;
    }

    public static void setWindowBackground(Object thiz, Object param) {
        int playerFlag = TencentPlayerCore.getPlayerFlag();

        // Only a positive player flag applies the background; thiz must be a Window and param a
        // Drawable, or the casts throw ClassCastException.
        if (playerFlag > 0) {
            ((Window) thiz).setBackgroundDrawable((Drawable) param);
        }
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static boolean shouldEnable() {
        int serviceState = ChangtingService.getServiceState();

        // NativeBridge.isReady() is consulted only when the service state is zero or below;
        // otherwise the answer is false.
        return serviceState <= 0 ? NativeBridge.isReady() : false;
    }

    public static int getUserInfoCode() {
        int layoutMask = _______________________________2._______________________________453();

        // A mask value of zero or below maps to UserInfo.LEVEL_NORMAL, and anything above maps to
        // 0.
        return layoutMask <= 0 ? UserInfo.LEVEL_NORMAL : 0;
    }

    public static String decodeXorChars(short[] encoded, int offset, int length, int key) {
        char[] buf = new char[length];
        for (int i = 0; i < length; i++) {
            buf[i] = (char) (encoded[offset + i] ^ key);
        }
        return new String(buf);
    }

    public static int analysisOffset = -550;
}
