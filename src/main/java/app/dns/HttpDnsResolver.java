/*
 * Resolves a host through an HTTP lookup service and keeps successful answers in a per-instance
 * map. resolve and fetchDnsSync first try the cache through readFromCache. On a miss they build a
 * signed GET-style request, read the whole body and hand it to JsonParser. They store the
 * DomainInfo through saveToCache only when parsing reports code 0. Each public and private method
 * starts with the same check: if a bit in SwordSwitches.switches1 is set and SwordProxy reports
 * the call as supported, the proxy's result replaces the method body entirely.
 */
package app.dns;

import app.dns.json.JsonParser;
import app.parser.ParseResult;
import app.dns.model.DnsResult;
import app.dns.model.DomainInfo;
import app.dns.model.IpInfo;
import loader.LibraryLoader;
import app.security.DebugFlags;
import app.security.HttpDnsSigner;
import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Single shared instance reached through INSTANCE or getInstance. The private constructor keeps
 * other code from making more, so every caller shares one domainCache.
 */
public class HttpDnsResolver implements DnsResolver {

    private static final String TAG = "HttpDNS";

    /**
     * Host to DomainInfo map. Entries are written only after a successful parse and are dropped on
     * read once their IpInfo is missing or no longer valid. It is a plain HashMap with no locking.
     */
    private Map<String, DomainInfo> domainCache = new HashMap<>();

    public static final String requestMethod = "";

    static {
        LibraryLoader.load("", "");
    }

    public static final DnsResolver INSTANCE = new HttpDnsResolver();

    private HttpDnsResolver() {
    }

    public static DnsResolver getInstance() {
        return INSTANCE;
    }

    private DomainInfo readFromCache(String host) {
        byte[] switches = SwordSwitches.switches1;
        // Bit 7 of switches1[1311] enables the proxy path. A null array or a cleared bit falls
        // through to the local cache logic.
        if (switches != null && (switches[1311] >> 7 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(host, this, 10496);
            if (proxy.isSupported) {
                return (DomainInfo) proxy.result;
            }
        }
        DomainInfo domainInfo = domainCache.get(host);
        if (domainInfo == null) {
            if (DebugFlags.isEnabled()) {
                Logger2.info(TAG, "readFromCache host:" + host + " domainInfo is null");
            }
            return null;
        }
        IpInfo ipInfo = domainInfo.getIpInfo();
        // A stale or empty entry is removed here, so the next lookup for this host goes back to
        // the network instead of returning it again.
        if (ipInfo == null || !ipInfo.isValid()) {
            domainCache.remove(host);
            if (DebugFlags.isEnabled()) {
                Logger2.info(TAG, "readFromCache host:" + host + " ipInfo is null or invalid");
            }
            return null;
        }
        if (DebugFlags.isEnabled()) {
            Logger2.info(TAG, "readFromCache host:" + host + " info: " + ipInfo.getInfo());
        }
        return domainInfo;
    }

    private void saveToCache(String host, DomainInfo domainInfo) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1313] >> 2 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{host, domainInfo}, this, 10507);
            if (proxy.isSupported) {
                return;
            }
        }
        // Ignoring null keeps a failed or empty parse from replacing a previously stored entry.
        if (domainInfo == null) {
            return;
        }
        if (DebugFlags.isEnabled()) {
            Logger2.info(TAG, "saveDomainInfo host:" + host + " info:" + domainInfo.getIpInfo());
        }
        domainCache.put(host, domainInfo);
    }

    @Override
    public DnsResult resolve(String host) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1314] >> 3 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(host, this, 10516);
            if (proxy.isSupported) {
                return (DnsResult) proxy.result;
            }
        }
        // Uses the class-wide requestMethod and no credentials, so the digest header is built with
        // null user and password.
        return fetchDnsSync(requestMethod, null, null, host);
    }

    public DnsResult fetchDnsSync(String method, String user, String password, String host) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1095] >> 2 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{method, user, password, host}, this, 8763);
            if (proxy.isSupported) {
                return (DnsResult) proxy.result;
            }
        }
        Logger2.debug(TAG, "synFetchDns host : " + host);
        DnsResult dnsResult = new DnsResult();
        // A valid cached entry returns status 0 and message "success" with no network traffic.
        DomainInfo readFromCache = readFromCache(host);
        if (readFromCache != null) {
            dnsResult.setStatusCode(0);
            dnsResult.setMessage("success");
            dnsResult.setDomainInfo(readFromCache);
            return dnsResult;
        }
        String path = "/api/v2/d?host=" + host + "&format=json";
        String serverUrl = "" + path;
        Logger2.debug(TAG, "server_url : " + serverUrl);
        // The Authorization digest covers the method, credentials and the path with its query. The
        // path must therefore be final before signing.
        String buildDigestHeader = HttpDnsSigner.buildDigestHeader(method, user, password, path);
        URL url = null;
        try {
            url = new URL(serverUrl);
        } catch (Exception e) {
            Logger2.error(TAG, serverUrl + "invalid", e);
            dnsResult.setError(serverUrl + "invalid" + e.getMessage());
            e.printStackTrace();
        }
        // Status -1000 marks a URL that could not be built. The exception text is already stored
        // through setError.
        if (url == null) {
            dnsResult.setStatusCode(-1000);
            dnsResult.setMessage("");
            return dnsResult;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            Logger2.error(TAG, serverUrl, e);
            dnsResult.setError(serverUrl + e.getMessage());
            e.printStackTrace();
        }
        // Status -1001 marks a failure to open the connection.
        if (httpURLConnection == null) {
            dnsResult.setStatusCode(-1001);
            dnsResult.setMessage("打开链接出错");
            return dnsResult;
        }
        httpURLConnection.addRequestProperty("Authorization", buildDigestHeader);
        // -1 stays as the sentinel when connect or getResponseCode throws. HttpURLConnection also
        // returns -1 for a response that is not valid HTTP, so both cases end as -1002.
        int responseCode = -1;
        try {
            httpURLConnection.setRequestMethod(requestMethod);
            httpURLConnection.connect();
            responseCode = httpURLConnection.getResponseCode();
        } catch (IOException e) {
            Logger2.error(TAG, serverUrl, e);
            dnsResult.setError(serverUrl + e.getMessage());
        }
        if (responseCode == -1) {
            dnsResult.setStatusCode(-1002);
            dnsResult.setMessage("");
            return dnsResult;
        }
        // A non-200 reply uses the HTTP code itself as the status and as the message, without
        // reading the body.
        if (responseCode != 200) {
            dnsResult.setStatusCode(responseCode);
            dnsResult.setMessage("" + responseCode);
        } else {
            InputStream inputStream = null;
            try {
                inputStream = httpURLConnection.getInputStream();
            } catch (Exception e) {
                Logger2.error(TAG, serverUrl, e);
                dnsResult.setError(serverUrl + e.getMessage());
            }
            // Status -1003 marks a missing body stream after a 200 reply.
            if (inputStream == null) {
                dnsResult.setStatusCode(-1003);
                dnsResult.setMessage("");
                return dnsResult;
            }
            byte[] buffer = new byte[1024];
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            StringBuilder builder = new StringBuilder();
            try {
                // Appends the body in chunks of up to 1024 bytes until read returns -1. Each chunk
                // is decoded with the platform default charset.
                for (int read = bufferedInputStream.read(buffer); read != -1; read = bufferedInputStream.read(buffer)) {
                    builder.append(new String(buffer, 0, read));
                }
            } catch (Exception e) {
                Logger2.error(TAG, serverUrl, e);
                dnsResult.setError(serverUrl + e.getMessage());
                builder = null;
            }
            // Setting builder to null in the catch signals a read error, reported as status -1004.
            if (builder == null) {
                dnsResult.setStatusCode(-1004);
                dnsResult.setMessage("读取数据出错");
                return dnsResult;
            }
            ParseResult<DomainInfo> parse = JsonParser.parse(builder.toString());
            if (parse.getCode() == 0) {
                saveToCache(host, parse.getData());
            }
            // The status is 0 whenever the body was read, even if parsing failed. Callers must
            // check getCode for the parse outcome, and getDomainInfo may then be null.
            dnsResult.setStatusCode(0);
            dnsResult.setCode(parse.getCode());
            dnsResult.setMessage(parse.getMessage());
            dnsResult.setDomainInfo(parse.getData());
        }
        return dnsResult;
    }
}
