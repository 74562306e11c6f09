package cn.zenrevik.base.http;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The outcome of one HTTP request: whether it went through (ok), its code (the HTTP status, or a
 * negative error of the session), the body (data), the error text, and where and how long it
 * went.
 */
public class HttpResult implements Serializable {

    /** Hands the parsed result of a request back. */
    public interface Callback<T> {
        void onSuccess(T result);

        void onError(int code);

        /** The time of the data the caller holds already (0: none). */
        long getLastTimestamp();
    }

    public boolean ok;
    /** The HTTP status, or the session's error code (below 0). */
    public int code;
    /** The HTTP status the server answered. */
    public int httpStatus;
    public int responseCode;
    public int errorCode;
    /** The body. */
    public byte[] data;
    /** What went wrong, for the log. */
    public String message;
    public String errorDescription;
    public String errorType;

    public String url;
    public String requestUrl;
    public String redirectUrl;
    public String resourceUrl;
    public String fileUrl;
    public String location;
    public String host;
    public String hostIp;
    public String resolvedIp;
    public String contentType;
    public String rangeInfo;
    public String requestTag;
    public int requestMode;
    public int postFlag;

    public String proxyType;
    public String proxyName;
    public String proxyInfo;
    public String proxyAddress;
    public String sourceName;

    // timings (ms): SystemClock.elapsedRealtime based unless named wall
    public long startTime;
    public long wallStartTime;
    public long beginTime;
    public long requestTime;
    public long responseTime;
    public long connectTime;
    public long firstByteTime;
    public long bodyTime;
    public long readTime;
    public long totalTime;
    public long bytesRead;

    public boolean isOk() {
        return ok;
    }

    public boolean isSuccess() {
        return ok;
    }

    /** The body as UTF-8 text, or null when there is none. */
    public String dataToString() {
        return dataToString("UTF-8");
    }

    public String dataToString(String charset) {
        if (data == null) {
            return null;
        }
        Charset cs;
        try {
            cs = charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset);
        } catch (RuntimeException e) {
            cs = StandardCharsets.UTF_8;
        }
        return new String(data, cs);
    }

    public String getText(String charset) {
        return dataToString(charset);
    }

    public String getDataString() {
        return dataToString();
    }

    public String dataAsString() {
        return dataToString();
    }

    public String getData() {
        return dataToString();
    }

    public String getContent() {
        return dataToString();
    }

    public String getBody() {
        return dataToString();
    }

    public String getBodyString() {
        return dataToString();
    }

    public String getBodyText() {
        return dataToString();
    }

    @Override
    public String toString() {
        return "HttpResult{ok=" + ok + ", code=" + code + ", url=" + url + ", message=" + message
                + ", size=" + (data == null ? 0 : data.length) + "}";
    }
}
