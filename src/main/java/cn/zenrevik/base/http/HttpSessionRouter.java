package cn.zenrevik.base.http;

import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.http.ok.Availability;
import cn.zenrevik.base.http.ok.OkHttpSession;
import cn.zenrevik.base.http.ok.ProxyType;
import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * 网络会话路由器，根据配置在 OldHttpSession 和 OkHttpSession 之间切换。
 */
public class HttpSessionRouter {
    // 是否使用新版 OkHttpSession
    public static boolean useOkHttp = false;
    static String logTag = "HttpSession";
    /**
     * Both engines live for the router's whole life. Each call picks the one chosen when this
     * router was built, so state set on one engine is not seen by the other.
     */
    private final OldHttpSession oldSession;
    private final OkHttpSession okSession;
    private final boolean useOkEngine;
    private boolean logEnabled = false;

    /**
     * 构造器 — 初始化新旧引擎，根据配置设置默认引擎。
     */
    public HttpSessionRouter() {
        // 默认读取配置
        useOkHttp = ConfigFacade.getServerBoolean("KEY_APP_USE_OK_TEST", true);
        useOkEngine = useOkHttp;
        // useOkHttp is static, but each router keeps its own copy of the choice, so existing
        // routers are not switched. The server flag falls back to true.
        oldSession = new OldHttpSession();
        okSession = new OkHttpSession();
    }

    /**
     * 带参构造器，可以强制指定使用旧版会话
     *
     * @param useOldFirst true 强制 oldHttp，false 时读取配置
     */
    public HttpSessionRouter(boolean useOldFirst) {
        // Either branch writes the static useOkHttp; routers created earlier keep their own choice. true
        // forces the old engine; false reads the server flag, which defaults to true.
        if (useOldFirst) {
            useOkHttp = false;
        } else {
            useOkHttp = ConfigFacade.getServerBoolean("KEY_APP_USE_OK_TEST", true);
        }
        useOkEngine = useOkHttp;
        oldSession = new OldHttpSession();
        okSession = new OkHttpSession();
    }

    /**
     * Renders the UTF-8 bytes of text as a signed decimal list, e.g. "Aé" gives "[65, -61, -87]".
     * A null input gives null.
     */
    static String describeBytes(String text) {
        {
            // Every method here starts with the same guard. If its bit in SwordSwitches.switches1
            // is set and SwordProxy reports support, the proxy's result replaces the whole method
            // body, and nothing below runs.
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1103]>> 0) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(text, null, 8825);
                if (swordPR.isSupported)
                    return (String) swordPR.result;
            }
        }
        if (text == null)
            return null;
        return Arrays.toString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * This is a plain substring match anywhere in the URL, not only in the host. A path or query
     * containing "cdn." also counts. Null is never a CDN URL.
     */
    private static boolean isCdnUrl(String url) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1103]>> 1) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(url, null, 8826);
                if (swordPR.isSupported)
                    return (Boolean) swordPR.result;
            }
        }
        return url != null && (url.contains("cdn.") || url.contains("mlyric.") || url.contains("sycdn.media.example") ||
                url.contains("yypd1.media.example") || url.contains("tmevideo") || url.contains("resua.media.example"));
    }

    public static void logRequest(String url, String data, String mime, boolean isBytes) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1101]>> 5) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyMoreArgs(new Object[]{url, data, mime, isBytes}, null, 8814);
                if (swordPR.isSupported)
                    return;
            }
        }
        // Nothing is logged for a null url, a CDN URL, an image or jpeg mime type, or data
        // starting with "sig=".
        if (url == null)
            return;
        if (isCdnUrl(url))
            return;
        if (!TextUtils.isEmpty(mime) && (mime.contains("image") || mime.contains("jpeg")))
            return;
        if (data != null && data.startsWith("sig="))
            return;
        // The logged body is capped at 1,048,576 chars. A 2,000,000-char body is logged as its
        // first 1,048,576 chars followed by "  end###". The cap counts chars, not bytes.
        if (data != null && data.length() > 1048576) {
            data = data.substring(0, 1048576) + "  end###";
        }
        // describeBytes works on the string after truncation, so the byte list covers at most the
        // capped text.
        if (isBytes) {
            Logger2.info(logTag, "URL:" + url + " \n   Data:" + describeBytes(data));
        } else {
            Logger2.info(logTag, "URL:" + url + " \n   Data:" + data);
        }
    }

    /**
     * 批量设置请求头，并同步给底层引擎
     *
     * @param headers 头部键值对
     */
    public void setHeaders(Map<String, String> headers) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1097]>> 7) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(headers, this, 8784);
                if (swordPR.isSupported)
                    return;
            }
        }
        // Headers go only to this router's engine. The other engine has none of them.
        if (useOkEngine) {
            okSession.setHeader(headers);
        } else {
            oldSession.addHeaders(headers);
        }
    }

    /**
     * 带类型的异步下载到文件
     *
     * @param fileUrl  资源 URL
     * @param fileType 文件类型标记
     * @param savePath 本地保存路径
     * @param listener 下载监听器
     */
    public void requestTyped(String fileUrl, int fileType, String savePath, HttpListener listener) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1093]>> 6) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyMoreArgs(new Object[]{fileUrl, fileType, savePath, listener}, this, 8751);
                if (swordPR.isSupported)
                    return;
            }
        }
        if (useOkEngine) {
            // The argument order differs between engines. OkHttp takes the path before the type
            // plus an extra 0; the old engine takes the type before the path.
            okSession.asyncGetFile(fileUrl, savePath, fileType, 0, listener);
        } else {
            oldSession.downloadToFile(fileUrl, fileType, savePath, listener);
        }
    }

    /**
     * 以默认类型 0 异步下载到文件
     *
     * @param fileUrl  资源 URL
     * @param saveDir  本地保存路径
     * @param listener 下载监听器
     */
    public void requestPlain(String fileUrl, String saveDir, HttpListener listener) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1094]>> 7) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyMoreArgs(new Object[]{fileUrl, saveDir, listener}, this, 8760);
                if (swordPR.isSupported)
                    return;
            }
        }
        if (useOkEngine) {
            okSession.asyncGetFile(fileUrl, saveDir, 0, 0, listener);
        } else {
            oldSession.downloadToFile(fileUrl, 0, saveDir, listener);
        }
    }

    /**
     * 异步 GET 请求
     *
     * @param url      请求 URL
     * @param listener 响应回调监听器
     */
    public void requestAsync(String url, HttpListener listener) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1093]>> 0) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyMoreArgs(new Object[]{url, listener}, this, 8745);
                if (swordPR.isSupported)
                    return;
            }
        }
        if (useOkEngine) {
            okSession.asyncGet(url, listener);
        } else {
            oldSession.requestAsync(url, listener);
        }
    }

    /**
     * 异步 POST 请求
     *
     * @param url      请求 URL
     * @param listener 响应回调监听器
     * @param body     POST 体字节数组
     */
    public void postAsync(String url, HttpListener listener, byte[] body) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1093]>> 4) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyMoreArgs(new Object[]{url, listener, body}, this, 8749);
                if (swordPR.isSupported)
                    return;
            }
        }
        if (useOkEngine) {
            okSession.asyncPost(url, body, listener);
        } else {
            oldSession.postAsync(url, listener, body);
        }
    }

    /**
     * 取消当前所有进行中的 HTTP 请求
     */
    public synchronized boolean cancelAll() {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1096]>> 7) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(null, this, 8776);
                if (swordPR.isSupported)
                    return (Boolean) swordPR.result;
            }
        }
        // Only this router's engine is cancelled; the other engine gets no requests from this
        // router. This returns true unless the proxy answered.
        if (useOkEngine) {
            okSession.cancel();
        } else {
            oldSession.cancel();
        }
        return true;
    }

    /**
     * 同步 GET 请求，返回 HttpResult
     *
     * @param url 请求 URL
     * @return HttpResult 响应结果，可能为 null
     */
    public HttpResult getSyncResult(String url) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1092]>> 5) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(url, this, 8742);
                if (swordPR.isSupported)
                    return (HttpResult) swordPR.result;
            }
        }
        HttpResult result;
        if (useOkEngine) {
            result = okSession.get(url);
        } else {
            result = oldSession.fetch(url);
        }
        // Logging happens after the request, using the response body and contentType; logEnabled
        // selects the byte-array form. Nothing is logged when the engine returns null.
        if (result != null)
            logRequest(url, result.getBodyString(), result.contentType, logEnabled);
        return result;
    }

    /**
     * 同步 GET 请求，返回原始字节
     *
     * @param url 请求 URL
     * @return 响应字节数组，结果为空或无效时返回 null；响应体为空时返回空数组
     */
    public byte[] getSyncBytes(String url) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1091]>> 7) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(url, this, 8736);
                if (swordPR.isSupported)
                    return (byte[]) swordPR.result;
            }
        }
        HttpResult result;
        if (useOkEngine) {
            result = okSession.get(url);
        } else {
            result = oldSession.fetch(url);
        }
        if (result == null || !result.isOk()) {
            return null;
        }
        byte[] body = result.data;
        return body != null ? body : new byte[0];
    }

    /**
     * 返回当前活跃的底层会话引擎
     */
    public Availability getActiveSession() {
        // This method has no proxy guard. The answer reflects the choice made when this router was
        // built.
        return useOkEngine ? okSession : oldSession;
    }

    /**
     * 同步 GET 请求，以 UTF-8 解码返回字符串
     *
     * @param url 请求 URL
     * @return 响应字符串
     */
    public String getString(String url) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1089]>> 1) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(url, this, 8714);
                if (swordPR.isSupported)
                    return (String) swordPR.result;
            }
        }
        if (useOkEngine) {
            return okSession.getString(url);
        }
        return oldSession.getText(url, "UTF-8");
    }

    /**
     * 使用指定 charset 同步 GET 请求并返回字符串
     *
     * @param url     请求 URL
     * @param charset 字符集（如 "UTF-8"）
     * @return 响应字符串
     */
    public String getStringWithCharset(String url, String charset) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1091]>> 3) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyMoreArgs(new Object[]{url, charset}, this, 8732);
                if (swordPR.isSupported)
                    return (String) swordPR.result;
            }
        }
        if (useOkEngine) {
            return okSession.getStringWithCharset(url, charset);
        }
        return oldSession.getText(url, charset);
    }

    /**
     * 同步 POST 请求
     *
     * @param url  请求 URL
     * @param body POST 体字节数组
     * @return HttpResult 响应结果，可能为 null
     */
    public HttpResult postSync(String url, byte[] body) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1095]>> 3) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyMoreArgs(new Object[]{url, body}, this, 8764);
                if (swordPR.isSupported)
                    return (HttpResult) swordPR.result;
            }
        }
        HttpResult result;
        if (useOkEngine) {
            result = okSession.post(url, body);
        } else {
            result = oldSession.post(url, body);
        }
        if (result != null)
            logRequest(url, result.getBodyString(), result.contentType, logEnabled);
        return result;
    }

    /**
     * 设置代理类型；OkHttp 引擎只处理 RESUA_PROXY
     *
     * @param ip        代理服务器 IP
     * @param proxyType 代理类型
     */
    public void setProxyType(String ip, ProxyType proxyType) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1101]>> 0) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyMoreArgs(new Object[]{ip, proxyType}, this, 8809);
                if (swordPR.isSupported)
                    return;
            }
        }
        // With OkHttp the ip is ignored, and every type other than RESUA_PROXY is dropped without
        // effect.
        if (useOkEngine) {
            if (proxyType == ProxyType.RESUA_PROXY) {
                okSession.setResFileProxy();
            }
        } else {
            oldSession.setProxyType(ip, proxyType);
        }
    }

    /**
     * 设置请求日志是否以字节数组形式打印响应数据
     *
     * @param enabled true 以字节数组形式打印
     */
    public void setLogEnabled(boolean enabled) {
        // This is a plain field write with no proxy guard. It only affects the logging done in
        // getSyncResult and postSync.
        this.logEnabled = enabled;
    }

    /**
     * 设置回调所用的 Handler
     *
     * @param handler 目标 Handler
     */
    public void setHandler(Handler handler) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1097]>> 2) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(handler, this, 8779);
                if (swordPR.isSupported)
                    return;
            }
        }
        if (useOkEngine) {
            okSession.setHandler(handler);
        } else {
            oldSession.setHandler(handler);
        }
    }

    /**
     * 将该值交给当前引擎（OkHttp 为代理请求 Host，旧引擎为请求标记）
     *
     * @param cookie 传入的值
     */
    public void removeCookie(String cookie) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1091]>> 0) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(cookie, this, 8729);
                if (swordPR.isSupported)
                    return;
            }
        }
        if (useOkEngine) {
            okSession.setProxyHeaderHost(cookie);
        } else {
            oldSession.setRequestTag(cookie);
        }
    }

    /**
     * 设置单个请求头
     *
     * @param name  头部名称
     * @param value 头部值
     */
    public void setCookie(String name, String value) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1097]>> 4) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyMoreArgs(new Object[]{name, value}, this, 8781);
                if (swordPR.isSupported)
                    return;
            }
        }
        if (useOkEngine) {
            okSession.setHeader(name, value);
        } else {
            oldSession.addHeader(name, value);
        }
    }

    /**
     * 设置 HTTP 代理
     *
     * @param proxy 代理对象
     */
    public void setProxy(Proxy proxy) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1096]>> 2) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(proxy, this, 8771);
                if (swordPR.isSupported)
                    return;
            }
        }
        if (useOkEngine) {
            okSession.setSessionProxy(proxy);
        } else {
            oldSession.setProxy(proxy);
        }
    }

    /**
     * 设置连接/读写超时时间（毫秒）
     *
     * @param timeoutMs 超时时间（ms），设置为连接和读写的统一值
     */
    public void setTimeout(long timeoutMs) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1100]>> 0) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyOneArg(timeoutMs, this, 8801);
                if (swordPR.isSupported)
                    return;
            }
        }
        // The narrowing cast keeps only the low 32 bits, so 3,000,000,000 becomes -1,294,967,296.
        // Pass values within int range. One value serves connect, write and read.
        if (useOkEngine) {
            okSession.setConnectTimeout((int) timeoutMs);
            okSession.setWriteTimeout((int) timeoutMs);
            okSession.setReadTimeout((int) timeoutMs);
        } else {
            oldSession.setTimeout(timeoutMs);
        }
    }

    /**
     * 配置 TCP 文件代理及目标 URL
     *
     * @param useTcpProxy  true 启用 TCP 文件代理
     * @param targetUrl    目标资源 URL
     */
    public void configureSession(boolean useTcpProxy, String targetUrl) {
        {
            byte[] swordFlags = SwordSwitches.switches1;
            if (swordFlags != null && ((swordFlags[1100]>> 5) & 1) > 0) {
                SwordProxyResult swordPR = SwordProxy.proxyMoreArgs(new Object[]{useTcpProxy, targetUrl}, this, 8806);
                if (swordPR.isSupported)
                    return;
            }
        }
        // On OkHttp, targetUrl serves as both the file TCP URL and the CDN URL. The old engine
        // receives it once, together with the flag.
        if (useOkEngine) {
            okSession.setTryFileTcp(useTcpProxy);
            okSession.setFileTcpUrl(targetUrl);
            okSession.setCDNUrl(targetUrl);
        } else {
            oldSession.setFileTcpProxy(useTcpProxy, targetUrl);
        }
    }
}
