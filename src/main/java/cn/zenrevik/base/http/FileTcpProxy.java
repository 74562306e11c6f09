package cn.zenrevik.base.http;

import android.os.SystemClock;

import cn.zenrevik.base.http.ok.TcpResult;
import cn.zenrevik.base.util.IoUtils;

import java.io.Closeable;

/**
 * The file TCP fallback of the legacy engine (OldHttpSession): fetches a file through the file
 * TCP proxy (the same one the OkHttp engine uses) and writes it into the session's file with the
 * session's progress reports.
 */
public final class FileTcpProxy {
    private static final FileTcpProxy INSTANCE = new FileTcpProxy();

    private FileTcpProxy() {
    }

    public static FileTcpProxy getInstance() {
        return INSTANCE;
    }

    /** The result of fetching url into session's file; its code and message tell why it failed. */
    public HttpResult requestFile(String url, OldHttpSession session) {
        HttpResult result = new HttpResult();
        result.startTime = SystemClock.elapsedRealtime();
        TcpResult tcp = new cn.zenrevik.base.http.ok.FileTcpProxy().fetch(url);
        if (!tcp.getSuccess() || !(tcp instanceof TcpResult.TcpStreamResult)
                || ((TcpResult.TcpStreamResult) tcp).getSink() == null) {
            result.code = tcp.getCode();
            result.message = tcp.getMsg();
            result.errorType = "FileTcpProxy";
            return result;
        }
        TcpResult.TcpStreamResult stream = (TcpResult.TcpStreamResult) tcp;
        try {
            result.firstByteTime = tcp.getTimeConnect();
            result.ok = session.readTcpData(stream.getSink().inputStream(), (int) stream.getContentLength(), result);
            if (result.ok) {
                result.code = 200;
            }
        } finally {
            for (Closeable closeable : stream.getCloseables()) {
                IoUtils.closeQuietly(closeable);
            }
        }
        return result;
    }
}
