/*
 * Static helpers turn a URL into its host name and then into an IP address, and one names an
 * exception's class. Each method first checks one bit of SwordSwitches.switches1; if the bit is
 * set and SwordProxy reports the call as supported, the proxy's result is returned instead.
 * getServerIp chains getHost2 into resolveHostAddress, and a failure at either step yields an
 * empty string, not null or an exception.
 */
package cn.zenrevik.base.http;

import android.text.TextUtils;

import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.InetAddress;
import java.net.URL;

public class HttpUtil {
    private static final String logTag = "HttpUtil";

    /**
     * Returns the fully qualified class name, such as java.io.IOException; null input gives "".
     */
    public static String getExceptionName(Throwable e) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1139]>> 1) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(e, null, 9114);
                if (swordPR.isSupported)
                    return (String) swordPR.result;
            }
        }
        if (e != null)
            return e.getClass().getName();
        return "";
    }

    /**
     * 从 URL 提取主机名
     *
     * @param url 完整的 URL 字符串
     * @return 主机名（不带协议头）；失败返回 ""
     */
    public static String getHost2(String url) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1104]>> 7) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(url, null, 8840);
                if (swordPR.isSupported)
                    return (String) swordPR.result;
            }
        }
        if (TextUtils.isEmpty(url))
            return "";
        try {
            URL url1 = new URL(url);
            String host = url1.getHost();
            Logger2.debug(logTag, "测试getHost 5 host:" + host);
            return host;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 将主机名解析为 IP 地址
     *
     * @param host 主机名
     * @return IP 地址字符串；解析失败返回 ""
     */
    public static String resolveHostAddress(String host) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1085]>> 0) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(host, null, 8681);
                if (swordPR.isSupported)
                    return (String) swordPR.result;
            }
        }
        if (TextUtils.isEmpty(host))
            return "";
        String serverIp = "";
        try {
            // getByName may block on a DNS lookup, so avoid calling it on a UI thread; an IP
            // literal is parsed without a lookup. Any Throwable is logged and turned into "".
            InetAddress address = InetAddress.getByName(host);
            serverIp = address.getHostAddress();
            Logger2.debug(logTag, "测试getHost 4 host:" + host + "serverIp:" + serverIp);
            return serverIp;
        } catch (Throwable e) {
            Logger2.error(logTag, " m:syncHTTP ", e);
        }
        return "";
    }

    /**
     * 从完整 URL 获取服务器 IP 地址
     *
     * @param url 完整的 URL 字符串
     * @return IP 地址字符串；解析失败返回 ""
     */
    public static String getServerIp(String url) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1092]>> 2) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(url, null, 8739);
                if (swordPR.isSupported)
                    return (String) swordPR.result;
            }
        }
        // An empty host from getHost2 is caught by the isEmpty check, so no lookup is attempted.
        return resolveHostAddress(getHost2(url));
    }

}
