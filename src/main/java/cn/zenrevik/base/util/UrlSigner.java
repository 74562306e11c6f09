/*
 * Builds a signed query string. It encrypts the parameters with the secret through CryptoUtils,
 * then signs the timestamp, a random nonce and the encrypted data together. Both the app id and
 * the key id must be non-empty, and a bit in SwordSwitches.switches1 can route the call to
 * SwordProxy instead.
 */
package cn.zenrevik.base.util;

import android.text.TextUtils;

import app.evronia.EvroniaManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.URLEncoder;

public class UrlSigner {

    /**
     * 构建已签名的url参数
     *
     * @param urlParamStr 待签名的url参数
     * @param appId       申请的appId
     * @param secretKeyId 申请的密钥
     * @return 构建好的已签名的url参数
     */
    public static String buildSignedParams(String urlParamStr, String appId, String secretKeyId) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1289] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{urlParamStr, appId, secretKeyId}, null, 10314);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secretKeyId)) {
            throw new RuntimeException("");
        }
        String data = CryptoUtils.encrypt(urlParamStr, secretKeyId);
        long time = System.currentTimeMillis();

        String timestamp = String.valueOf(time);
        // The nonce comes from RandomUtils.randomString(10) and is created fresh on every call,
        // alongside the millisecond timestamp.
        String noneStr = RandomUtils.randomString(10);
        StringBuffer sb = new StringBuffer();
        try {
            String encodeData = URLEncoder.encode(data, "utf-8");
            // The signature covers the raw encrypted text, while the data parameter carries its
            // URL-encoded form. Checking it therefore means decoding data first, then hashing
            // time, noneStr and data in that order.
            String sign = CryptoUtils.hash(timestamp + noneStr + data).toLowerCase();
            sb.append("data=").append(encodeData).append("&sign=").append(sign).append("&appId=").append(appId).append("&time=").append(timestamp).append("&noneStr=").append(noneStr);
            // The cached value from EvroniaManager is appended straight after noneStr, with no
            // separator added here.
            sb.append("").append(EvroniaManager.getCachedQ36());

        } catch (Exception e) {
            // An exception is printed, and whatever was appended so far is returned, possibly an
            // empty string.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
