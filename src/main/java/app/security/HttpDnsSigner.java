/*
 * Builds an HMAC-SHA256 Digest authorization header for HTTP DNS requests. buildDigestHeader reads
 * the clock once and passes that time to buildSignSource. buildSignSource joins host, method,
 * path, a header from buildSignHeader and the caller's signHeader, then hashes the text with
 * hmacHex. The same time also fills the ts and nc fields of the final header. Each method first
 * checks a switch bit; when it is set and SwordProxy supports the call, the proxy's result is
 * returned instead of the local work.
 */
package app.security;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cn.zenrevik.base.log.Logger2;

public class HttpDnsSigner {
    private static final String TAG = "HttpDnsUtils";

    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String ALGORITHM = "HmacSHA256";

    /**
     * Builds four newline-separated lines. For requestTime 5000, ts is 5 (whole seconds) and nc is
     * 5000 (the nonce from buildNonce).
     */
    private static String buildSignHeader(long requestTime) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1096] >> 6 & 1) > 0) {
            SwordProxyResult swd = SwordProxy.proxyOneArg(requestTime, null, 8775);
            if (swd.isSupported) {
                return (String) swd.result;
            }
        }
        String nonce = buildNonce(requestTime);
        return "algorithm:HMAC-SHA256\nappid:" + APP_ID + "\nnc:" + nonce + "\nts:" + (requestTime / 1000);
    }


    public static String buildDigestHeader(String host, String method, String path, String signHeader) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1097] >> 1 & 1) > 0) {
            SwordProxyResult swd = SwordProxy.proxyMoreArgs(new Object[]{host, method, path, signHeader}, null, 8778);
            if (swd.isSupported) {
                return (String) swd.result;
            }
        }
        // One timestamp serves both the signed text and the header fields, so ts and nc match what
        // was signed. Reading the clock twice could make them differ.
        long requestTime = System.currentTimeMillis();
        String sign = buildSignSource(host, method, path, signHeader, requestTime);
        // A null or empty signature, such as when hmacHex catches an error, makes the whole method
        // return null.
        if (TextUtils.isEmpty(sign)) {
            if (DebugFlags.isEnabled()) {
                Logger2.warn(TAG, "获取签名失败");
            }
            return null;
        }
        // Fields appear in a fixed order: ts in seconds, algorithm, appid, nc in milliseconds,
        // then sign. For example, requestTime 5000 gives ts=5 and nc=5000.
        StringBuilder authorizationBuilder = new StringBuilder();
        authorizationBuilder
                .append("Digest ")
                .append("ts=").append(requestTime / 1000).append(",")
                .append("algorithm=HMAC-SHA256,")
                .append("appid=").append(APP_ID).append(",")
                .append("nc=").append(buildNonce(requestTime)).append(",")
                .append("sign=").append(sign);

        if (DebugFlags.isEnabled()) {
            Logger2.debug(TAG, "sb: " + authorizationBuilder);
        }

        return authorizationBuilder.toString();
    }

    /**
     * Returns the MAC as a string twice the digest length, which is 64 characters for a 32-byte
     * SHA-256 result. Each byte picks two entries from the 16-entry table, first by its high four
     * bits and then by its low four. Encoding, algorithm or key errors are logged and give null.
     */
    private static String hmacHex(String key, String content, String algorithm) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1099] >> 2 & 1) > 0) {
            SwordProxyResult swd = SwordProxy.proxyMoreArgs(new Object[]{key, content, algorithm}, null, 8795);
            if (swd.isSupported) {
                return (String) swd.result;
            }
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(secretKeySpec);
            byte[] result = mac.doFinal(content.getBytes("UTF-8"));
            byte[] arrayOfChar = new byte[16];
            arrayOfChar[0] = 48;
            arrayOfChar[1] = 49;
            arrayOfChar[2] = 50;
            arrayOfChar[3] = 51;
            arrayOfChar[4] = 52;
            arrayOfChar[5] = 53;
            arrayOfChar[6] = 54;
            arrayOfChar[7] = 55;
            arrayOfChar[8] = 56;
            arrayOfChar[9] = 57;
            arrayOfChar[10] = 97;
            arrayOfChar[11] = 98;
            arrayOfChar[12] = 99;
            arrayOfChar[13] = 100;
            arrayOfChar[14] = 101;
            arrayOfChar[15] = 102;
            byte[] arrayOfByte = new byte[result.length * 2];
            for (int i = 0; i < result.length; i++) {
                // Masking with 0xFF turns negative bytes into 0 to 255, so both indices stay in 0
                // to 15. For example, byte 0xA7 gives indices 10 and 7.
                int j = result[i] & 0xFF;
                arrayOfByte[(i * 2)] = arrayOfChar[(j >>> 4)];
                arrayOfByte[(i * 2 + 1)] = arrayOfChar[(j & 0xF)];
            }
            return new String(arrayOfByte);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException e) {
            Logger2.error(TAG, " m:hmacSha "+e.getMessage());
        }
        return null;
    }

    /**
     * Without the proxy, the nonce is simply the millisecond timestamp written as decimal text.
     */
    private static String buildNonce(long requestTime) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1096] >> 3 & 1) > 0) {
            SwordProxyResult swd = SwordProxy.proxyOneArg(requestTime, null, 8772);
            if (swd.isSupported) {
                return (String) swd.result;
            }
        }
        return requestTime + "";
    }


    /**
     * Null host, method or path are replaced with empty strings before joining. signHeader is not
     * replaced, so a null value is joined as the text "null".
     */
    public static String buildSignSource(String host, String method, String path, String signHeader, long requestTime) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1098] >> 3 & 1) > 0) {
            SwordProxyResult swd = SwordProxy.proxyMoreArgs(new Object[]{host, method, path, signHeader, requestTime}, null, 8788);
            if (swd.isSupported) {
                return (String) swd.result;
            }
        }
        if (host == null) {
            host = "";
        }
        if (method == null) {
            method = "";
        }
        if (path == null) {
            path = "";
        }
        // The parts are joined with newlines in a fixed order. Changing the order or a separator
        // changes the HMAC and the resulting sign value.
        String signSrc = host + "\n"
                + method + "\n"
                + path + "\n"
                + buildSignHeader(requestTime) + "\n"
                + signHeader;
        if (DebugFlags.isEnabled()) {
            Logger2.debug(TAG, "src: " + signSrc);
        }
        // Signs with the class's fixed secret and algorithm, so callers supply only the request
        // parts.
        return hmacHex(APP_SECRET, signSrc, ALGORITHM);
    }
}
