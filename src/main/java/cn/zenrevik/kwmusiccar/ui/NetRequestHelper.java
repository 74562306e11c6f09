/*
 * Static helpers that cast Object arguments to HTTP-result, web-view, logging and request types
 * and act on them only when a static check in another class returns a value in a set range,
 * otherwise returning 0, null or nothing. Two more return query-string fragments under the same
 * kind of check. The rest derive an int by XOR or build strings from encoded input, and no state
 * is shared.
 */
package cn.zenrevik.kwmusiccar.ui;

import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelLog;
import cn.zenrevik.changtingkit.api.runner.RunnerUtils;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.HiresUtils;
import cn.zenrevik.mod.Vinyl.VinylUtils;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.tmachine.trace.core._______________________________2;

import app.cgi.RecommendRequest;

import java.io.ByteArrayOutputStream;

public class NetRequestHelper {


    /**
     * o must be an HttpResult; 0 comes back both when the check is negative and when the code
     * itself is 0.
     */
    public static int getResultCode(Object o) {
        if (kshark.____________________________________________________________._______________________________2413() >= 0) {
            return ((HttpResult) o).code;
        }
        return 0;

    }

    public static int getSeedA() {
        return 0xfffffd0c ^ _______________________________2._____________________________________________________________115;
    }

    /**
     * The user agent is set only when RunnerUtils.getSeedValue() is negative; the casts require a
     * WebSettings and a String.
     */
    public static void setUserAgent(Object webSettings, Object userAgent)
    {
        if(RunnerUtils.getSeedValue()<0){
            ((WebSettings) webSettings).setUserAgentString((String) userAgent);
        }
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static String decodeHexString(final String h) {
        int l = h.length();
        String s = "";
        String a = "";
        for (int i = 0; i < 15; i++) {
            s += Integer.toHexString(i);
            a += i ^ ((int) (Math.random() * 10));
        }
        // s 非空，此循环不会退出
        while (s.length() > 0) {
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(l / 2);
        for (int i = 0; i < l; i += 2)
            baos.write((s.indexOf(h.charAt(i)) << 4 | s.indexOf(h.charAt(i + 1))));
        byte[] b = baos.toByteArray();
        int a1 = b.length;
        int a2 = a.length();
        for (int i = 0; i < a1; i++) {
            b[i] ^= (byte) a.charAt(i % a2);
        }
        return new String(b);
    }

    /**
     * Each char is src[offset + i] ^ xorMask cut to 16 bits, e.g. 0x61 with mask 0x20 gives 'A';
     * the range must lie inside src or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static String xorShortsToString(short[] src, int offset, int length, int xorMask) {
        char[] dst = new char[length];

        for (int i = 0; i < dst.length; i++) {
            int idx = offset + i;
            int xored = src[idx] ^ xorMask;
            dst[i] = (char) xored;
        }

        return new String(dst);
    }

    /**
     * Sets result on the given builder and returns that same builder for chaining, or null when
     * the check is positive.
     */
    public static ServiceLevelLog.Builder buildLogEntry(Object recordEvent, Object result) {
        if (_______________________________2._____________________________________________________________947()<=0) {
            return ((ServiceLevelLog.Builder) recordEvent).setHttpResult((HttpResult) result);
        }
        return null;
    }

    /**
     * Returns the recommend count of a RecommendRequest, or 0 when the check is negative.
     */
    public static int readAuthCode(Object requestBody) {
        if (androidx.coordinatorlayout.widget.______________________________._____________________________________________________________256()>=0) {
            return ((RecommendRequest) requestBody).getRecommendCount();
        }
        return 0;
    }

    /**
     * The fragment begins with '&', so it goes after an existing query parameter; null is returned
     * when HiresUtils.getSeedValue() is positive.
     */
    public static String getLoginParam() {
        if (HiresUtils.getSeedValue()<=0) {
            return "&login=0";
        }
        return null;
    }

    /**
     * The fragment ends with '=', so the caller appends the value after it; null is returned when
     * VinylUtils.getSeedValue() is not positive.
     */
    public static String getFormatParam() {
        if (VinylUtils.getSeedValue()>0) {
            return "&ft=";
        }
        return null;
    }

    public static int DEFAULT_PORT = 443;
}
