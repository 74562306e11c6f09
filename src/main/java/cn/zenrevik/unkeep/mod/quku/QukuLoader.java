/*
 * Runs one online catalogue request per call on a thread pool. startLoad wraps a Builder's url,
 * cache key, request and log record in a LoadTask, which fetches the url synchronously, decodes
 * and parses the body according to the request type, reports states to a listener through
 * MessageBus, and caches payloads that parse. When the device is offline, the task reads cached
 * bytes instead. Compressed bodies go through decodeResponse, which reads two length fields after
 * a "sig=" first line and inflates the payload up to a size cap. Most methods first check a
 * SwordSwitches bit and skip their own body when SwordProxy reports the call as supported.
 */
package cn.zenrevik.unkeep.mod.quku;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.messaging.MessageBus;
import app.online.OnlineRootInfo;
import player.PlayerManager;

import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelLog;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.CacheKeyUtils;
import cn.zenrevik.base.util.IoUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.open.OpenApi;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class QukuLoader {
    static {
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
        loader.LibraryLoader.load("", "");
    }
    private static final String TAG = "OnlineTask";

    /**
     * A mutable holder that the LoadTask constructor reads once; each setter returns this so calls
     * can be chained.
     */
    public static class Builder {
        private String cacheKey;
        private ServiceLevelLog.LogRecord logRecord;
        private OpenApi.OpenInfo openInfo;
        private QukuRequest request;
        private String url;

        public String getCacheKey() {
            return this.cacheKey;
        }

        public OpenApi.OpenInfo getOpenInfo() {
            return this.openInfo;
        }

        public QukuRequest getRequest() {
            return this.request;
        }

        public String getUrl() {
            return this.url;
        }

        public Builder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder setLogRecord(ServiceLevelLog.LogRecord retLogData) {
            this.logRecord = retLogData;
            return this;
        }

        public Builder setOpenInfo(OpenApi.OpenInfo openInfo) {
            this.openInfo = openInfo;
            return this;
        }

        public Builder setRequest(QukuRequest request) {
            this.request = request;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }

    /**
     * One request run. running marks the window in which results still reach the listener, and
     * finish clears the listener so callbacks that run later do nothing.
     */
    public static final class LoadTask implements Runnable {

        private final AtomicBoolean active;
        private final ServiceLevelLog.LogRecord logRecord;

        private String cacheKey;
        private QukuResultListener listener;
        private QukuRequest request;
        private long startTime;

        /**
         * True from the start of run until the first non-LOADING state is reported or the timeout
         * fires; notifyResult drops every state once it is false.
         */
        private boolean running = false;
        private String url;

        public LoadTask(Builder builder, QukuResultListener listener) {
            this.startTime = 0;
            this.url = builder.getUrl();
            this.cacheKey = builder.getCacheKey();
            this.request = builder.getRequest();
            // Read straight from the field because Builder has no getter for the log record.
            this.logRecord = builder.logRecord;
            this.listener = listener;
            this.active = new AtomicBoolean();
            // Set true here and set false only by finish.
            this.active.set(true);
        }

        private void deliver(OnlineRootInfo onlineRootInfo, QukuRequestState qukuRequestState, String message) {
            // When the switch bit is set and SwordProxy reports the call as supported, the proxy
            // has handled it and the body is skipped; the other methods follow the same pattern.
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1807] >> 7 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{onlineRootInfo, qukuRequestState, message}, this, 14464).isSupported) {
                return;
            }
            // A non-null parse result is always reported as SUCCESS with the fixed success text,
            // whatever state and message were passed; only a null result uses them.
            if (onlineRootInfo == null) {
                notifyFailure(qukuRequestState, message);
            } else {
                notifyResult(QukuRequestState.SUCCESS, onlineRootInfo, "数据获取成功");
            }
        }

        private void finish() {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1807] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14462).isSupported) {
                return;
            }
            this.active.set(false);
            // Any result callback that MessageBus runs after this point finds the listener null
            // and returns.
            this.listener = null;
            Logger2.info("OnlineTask", "thread finish");
        }

        private void loadFromCache() {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1806] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14454).isSupported) {
                return;
            }
            // With no cache key there is nothing to read, so NET_UNAVAILABLE is reported at once.
            if (TextUtils.isEmpty(this.cacheKey)) {
                deliver(null, QukuRequestState.NET_UNAVAILABLE, "无网络链接");
                return;
            }
            // LOADING leaves running set, so the state reported next still gets through.
            notifyFailure(QukuRequestState.LOADING, "正在加载");
            byte[] cachedData = CacheKeyUtils.getCachedData(this.cacheKey);
            if (cachedData == null || cachedData.length == 0) {
                deliver(null, QukuRequestState.NET_UNAVAILABLE, "无网络链接");
            } else {
                // Parsing depends on the request type, and a null parse result goes to
                // notifyFailure with the state and message given here.
                deliver(OnlineResultParser.parseResponse(this.request.getType(), cachedData), QukuRequestState.SUCCESS, "读取缓存出错");
            }
            Logger2.info("OnlineTask", "get from cache");
        }

        private void notifyFailure(QukuRequestState qukuRequestState, String message) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1808] >> 5 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{qukuRequestState, message}, this, 14470).isSupported) {
                return;
            }
            notifyResult(qukuRequestState, null, message);
        }

        private void notifyResult(final QukuRequestState qukuRequestState, final OnlineRootInfo onlineRootInfo, final String message) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1808] >> 7 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{qukuRequestState, onlineRootInfo, message}, this, 14472).isSupported) {
                return;
            }
            // The first non-LOADING state logs the time elapsed since run began and clears
            // running, so no later state passes this check.
            if (this.running) {
                if (qukuRequestState != QukuRequestState.LOADING) {
                    Logger2.info("OnlineTask", "请求结束共耗时 " + (System.currentTimeMillis() - this.startTime) + " ms");
                    this.running = false;
                }
                // Delivery happens inside a subscriber handed to MessageBus; it reads the listener
                // when it is called, not when it is created.
                MessageBus.getInstance().removeSubscriber(new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1793] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14352).isSupported) {
                            return;
                        }
                        QukuResultListener resultListener = LoadTask.this.listener;
                        if (resultListener != null) {
                            resultListener.onResult(qukuRequestState, onlineRootInfo, message);
                        }
                    }
                });
                return;
            }
            Logger2.info("OnlineTask", "not running cancel: " + qukuRequestState + " " + message);
        }

        private void scheduleTimeout(final int timeout) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1800] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(Integer.valueOf(timeout), this, 14402).isSupported) {
                return;
            }
            // Values of 1000 or less arm nothing; larger values register a code listener with
            // MessageBus under that value.
            if (timeout > 1000) {
                MessageBus.getInstance().addCodeListener(timeout, new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1793] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14349).isSupported) {
                            return;
                        }
                        // The timeout acts only if no final state has arrived yet; it reports
                        // FAILURE, and any result that comes later is then dropped by
                        // notifyResult.
                        if (LoadTask.this.running) {
                            LoadTask.this.notifyFailure(QukuRequestState.FAILURE, "请求超时");
                            LoadTask.this.running = false;
                        }
                    }
                });
            }
        }

        @Override
        public void run() {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1803] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14432).isSupported) {
                return;
            }
            // running and startTime are set before any state is reported, so the LOADING state and
            // the final state both pass, and the elapsed time is measured from here.
            this.running = true;
            this.startTime = System.currentTimeMillis();
            Logger2.info("OnlineTask", "url:" + this.url);
            // The offline path reads the cache and finishes without making an HTTP call.
            if (!NetworkStateUtil.isConnected()) {
                loadFromCache();
                finish();
                return;
            }
            // A non-positive player timeout skips the extra timeout.
            int reqTimeout = PlayerManager.getInstance().getRequestTimeout();
            if (reqTimeout > 0) {
                scheduleTimeout(reqTimeout);
            }
            notifyFailure(QukuRequestState.LOADING, "正在加载");
            HttpSessionRouter res = new HttpSessionRouter();
            // The HTTP client's own timeout is fixed at 30000 ms, independent of the player's
            // request timeout.
            res.setTimeout(30000L);
            HttpResult syncResult = res.getSyncResult(this.url);
            // The service-level log is sent before any check, including when the result is null.
            if (this.logRecord != null) {
                ServiceLevelLog.send(this.logRecord.build(syncResult));
            }
            // A null result, a non-OK status and a null body all map to HTTP_ERROR, with the code
            // and message included when a result exists.
            if (syncResult == null || !syncResult.isOk() || syncResult.getDataString() == null) {
                if (syncResult == null) {
                    notifyFailure(QukuRequestState.HTTP_ERROR, "http result 为空");
                    Logger2.warn("OnlineTask", "OnlineThread [run] result is null");
                } else {
                    Logger2.warn("OnlineTask", "OnlineThread [run] code:" + syncResult.code);
                    notifyFailure(QukuRequestState.HTTP_ERROR, "code: " + syncResult.code + " message: " + syncResult.message);
                }
            } else if (this.request.getType().isCompressedXml()) {
                byte[] decodeXml = QukuLoader.decodeResponse(syncResult);
                if (decodeXml == null) {
                    Logger2.warn("OnlineTask", "OnlineThread [run] decode xml error");
                    notifyFailure(QukuRequestState.DATA_PARSE_ERROR, "数据解析错误");
                } else if (new String(decodeXml).equals("TP=none")) {
                    QukuRequestState qukuRequestState;
                    int status = AppInfoUtil.getResultMode();
                    Logger2.warn("OnlineTask", "OnlineThread [run] decode xml error TP=one " + status);
                    if (status == 2) {
                        qukuRequestState = QukuRequestState.EMPTY_DATA;
                    } else {
                        qukuRequestState = QukuRequestState.DATA_PARSE_ERROR;
                    }
                    notifyFailure(qukuRequestState, "数据为空");
                } else {
                    OnlineRootInfo parseResponse = OnlineResultParser.parseResponse(this.request.getType(), decodeXml);
                    notifyResult(QukuRequestState.SUCCESS, parseResponse, "数据获取成功");
                    // Caching happens after the success notice, storing the decoded XML rather
                    // than the raw body, with 3600 as the lifetime argument and the type's cache
                    // type.
                    CacheKeyUtils.cacheDataIfAllowed(this.cacheKey, decodeXml, 3600, this.request.getType().getCacheType());
                }
            } else if (this.request.getType().isPlainData()) {
                if (this.request.getType() == OnlineType.HOLIDAY_LIST) {
                    // For HOLIDAY_LIST, an exception while parsing or caching is only logged, and
                    // this branch then sends no final state.
                    try {
                        OnlineRootInfo holidayInfo = OnlineResultParser.parseResponse(this.request.getType(), syncResult.data);
                        notifyResult(QukuRequestState.SUCCESS, holidayInfo, "数据获取成功");
                        CacheKeyUtils.cacheDataIfAllowed(this.cacheKey, syncResult.data, 3600, this.request.getType().getCacheType());
                    } catch (Exception e) {
                        Logger2.logThrowable("OnlineTask", " m:run ", e);
                    }
                } else {
                    OnlineRootInfo plainInfo = OnlineResultParser.parseResponse(this.request.getType(), syncResult.data);
                    notifyResult(QukuRequestState.SUCCESS, plainInfo, "数据获取成功");
                    CacheKeyUtils.cacheDataIfAllowed(this.cacheKey, syncResult.data, 3600, this.request.getType().getCacheType());
                }
            } else {
                // Other types go through deliver, so UNSUPPORTED_PARSER and its message are used
                // only when parsing returns null; the cache call here passes null data.
                deliver(OnlineResultParser.parseResponse(this.request.getType(), syncResult.data), QukuRequestState.UNSUPPORTED_PARSER, "数据解析器不支持");
                CacheKeyUtils.cacheDataIfAllowed(this.cacheKey, null, 3600, this.request.getType().getCacheType());
            }
            // Every path that reaches this point clears the listener, whatever the outcome.
            finish();
        }
    }

    /**
     * 解析以 "sig=" 开头的压缩响应：跳过首行后读取压缩长度与解压后长度，
     * 解压并去掉换行，再截取从 "<?" 开始的 XML 内容。
     */
    private static byte[] decodeResponse(@NonNull HttpResult data) {
        // A supported proxy call supplies the decoded bytes itself.
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1803] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(data, null, 14428);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
        }
        try {
            byte[] rawBytes = data.data;
            // At least 7 bytes are required before the first line is examined.
            if (rawBytes == null || rawBytes.length <= 6) {
                Logger2.warn(TAG, "rawBytes is null or length <= 6");
                return null;
            }

            // The first line is the body text up to the first CRLF, trimmed. Its byte length plus
            // 2 gives the offset of the binary header. For example, "sig=abc" gives an offset of
            // 9, length fields at bytes 9 to 12 and 13 to 16, and compressed data from byte 17.
            String trim = data.getDataString().split("\r\n")[0].trim();
            if (!trim.startsWith("sig=")) {
                // The match is exact and case-sensitive, and yields the marker that run checks
                // for.
                if (trim.equals("TP=None")) {
                    return "TP=none".getBytes();
                }
                Logger2.warn(TAG, "firstLine not starsWith sig");
                return null;
            }
            int length = trim.getBytes().length + "\r\n".getBytes().length;
            byte[] lengthBytes = new byte[4];
            // A body that ends before these header bytes throws an index exception, which the
            // outer catch turns into null.
            lengthBytes[0] = rawBytes[0 + length];
            lengthBytes[1] = rawBytes[1 + length];
            lengthBytes[2] = rawBytes[2 + length];
            lengthBytes[3] = rawBytes[3 + length];
            int compressedLength = IoUtils.bytesToInt(lengthBytes, false);
            // The compressed data must fit after the 8-byte header. For example, with 100 raw
            // bytes and an offset of 9, at most 83 bytes are accepted.
            if (compressedLength < 0 || compressedLength > rawBytes.length - length - 8) {
                return null;
            }
            lengthBytes[0] = rawBytes[4 + length];
            lengthBytes[1] = rawBytes[5 + length];
            lengthBytes[2] = rawBytes[6 + length];
            lengthBytes[3] = rawBytes[7 + length];
            int inflatedLength = IoUtils.bytesToInt(lengthBytes, false);
            // The inflated length also caps the output in inflateUpTo, so a stream that inflates
            // to more is cut off there.
            if (inflatedLength < 0) {
                return null;
            }
            Inflater inflater = new Inflater();
            inflater.setInput(rawBytes, length + 8, compressedLength);

            byte[] inflated;
            try {
                inflated = inflateUpTo(inflater, inflatedLength);
            } catch (OutOfMemoryError e) {
                Logger2.error(TAG, " m:decodeXml ys:handleQukuResult|oom" + e.getMessage());
                return null;
            } catch (Exception e) {
                Logger2.error(TAG, "" + e.getMessage());
                return null;
            } finally {
                // end releases the inflater's native memory on every path, including errors.
                inflater.end();
            }

            String replaceAll;
            byte[] bytes;
            try {
                String inflatedText = new String(inflated);
                // Removes every CR and LF, not only line ends; both conversions use the platform
                // default charset.
                replaceAll = inflatedText.replaceAll("\r", "").replaceAll("\n", "");
            } catch (OutOfMemoryError e) {
                Logger2.error(TAG, " m:decodeXml ys:handleQukuResult|replace oom" + e.getMessage());
                return null;
            }
            try {
                bytes = replaceAll.getBytes();
            } catch (OutOfMemoryError e) {
                Logger2.error(TAG, " m:decodeXml " + e.getMessage());
                // If re-encoding runs out of memory, the inflated bytes are used without the line
                // breaks removed.
                bytes = inflated;
            }

            // XML 声明的起始字节 "<?"
            byte[] xmlHeader = new byte[]{60, 63};
            // Bytes before the first "<?" are dropped; a body without it yields null.
            int indexOf = IoUtils.indexOf(bytes, 0, xmlHeader);
            if (indexOf == -1) {
                Logger2.warn(TAG, "");
                return null;
            }
            if (indexOf != 0) {
                int xmlLength = bytes.length - indexOf;
                byte[] xmlBytes;
                try {
                    xmlBytes = new byte[xmlLength];
                } catch (OutOfMemoryError e) {
                    Logger2.error(TAG, " m:decodeXml ys:handleQukuResult|oom" + e.getMessage());
                    xmlBytes = null;
                }
                System.arraycopy(bytes, indexOf, xmlBytes, 0, xmlLength);
                return xmlBytes;
            }
            return bytes;
        } catch (Exception e) {
            // Any other exception logs the url and the whole body text, then returns null.
            Logger2.info(TAG, " decodeXml error,url:" + data.url + " data:" + data.getDataString());
            Logger2.error(TAG, " m:decodeXml " + e.getMessage());
            return null;
        }
    }

    /**
     * Inflates at most maxLength bytes in chunks of up to 8192, stopping early at the end of the
     * stream or when the inflater needs more input or a dictionary, so truncated input gives a
     * shorter array instead of an error. For example, maxLength 20000 reads 8192, 8192 and then
     * 3616 bytes; maxLength 0 returns an empty array.
     */
    private static byte[] inflateUpTo(Inflater inflater, int maxLength) throws DataFormatException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(maxLength, buffer.length));
        while (out.size() < maxLength && !inflater.finished()) {
            int count = inflater.inflate(buffer, 0, Math.min(buffer.length, maxLength - out.size()));
            if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    public static void startLoad(Builder builder, QukuResultListener listener) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1802] >> 0 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{builder, listener}, null, 14417).isSupported) {
            return;
        }
        // Returns at once; each call queues a new LoadTask as an IMMEDIATELY job, and the outcome
        // arrives only through the listener.
        KwThreadPool.execute(KwThreadPool.JobType.IMMEDIATELY, new LoadTask(builder, listener));
    }
}
