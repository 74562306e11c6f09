/*
 * Downloads one HTTP resource into a local file as a sequence of byte-range parts, and paces later
 * parts so the download stays a set margin ahead of a playback ratio. run first prepares the file
 * and trims it to startPos. A HEAD request then gives the total size and whether the server
 * answers with Content-Range, and the size decides between one part, two parts or ratio-sized
 * parts. downloadFile loops on the run thread and executes one DownloadPart at a time, moving to
 * the next index only through startNextPart, which the loop or another thread (via
 * tryDownloadNextPart) may call; currentPart and downloading are the shared volatile state.
 * Listener callbacks go through the Handler when one is set, and they are dropped once cancel has
 * set cancelled.
 */
package cn.zenrevik.base.http.downloader;

import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.base.http.SslHelper;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.MathUtils;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class PartHttpDownloader implements Runnable, DownloadPart.ProgressListener {
    private static final String TAG = "PartHttpDownloader";
    /**
     * Fraction of totalSize given to the first part when splitByRatio is used; for example, 0.1 of
     * 1,000,000 bytes gives a first part ending at byte 100000.
     */
    private float firstPartRatio = 0f;
    /**
     * Fraction of the bytes left after the first part that sizes each later part in splitByRatio.
     */
    private float otherPartRatio = 0f;
    private DownloadTask task;
    private String url;
    private String filePath;
    private DownloadListener listener;
    /**
     * Byte offset the caller already has on disk. prepareFile resets it to 0 when the file is
     * shorter, and splitByRatio and downloadFile use it to skip parts that lie wholly before it.
     */
    private int startPos = 0;
    /**
     * Index into parts of the part to run next. The download thread reads it, startNextPart
     * (possibly on another thread) increments it, and splitByRatio pre-advances it past parts that
     * end at or before startPos.
     */
    private volatile int currentPart = 0;
    /**
     * True while a part is running or has just been requested. startNextPart refuses to advance
     * while it is set, and it is cleared after each part finishes or is skipped.
     */
    private volatile boolean downloading = false;
    private int totalSize = 0;
    private List<DownloadPart> parts;
    private DownloadPart activePart;
    private volatile boolean cancelled = false;
    private int partCount = 0;
    private Handler handler;
    /**
     * Set to the running part's start before it runs and to its end afterwards; it is only logged
     * in notifyPartFinish.
     */
    private int position = 0;//远端实际开始下载位置
    private Map<String, String> requestHeaders = new HashMap<>();
    /**
     * Playback position as a fraction of duration (0 to 1). Set by setPlayRate or
     * tryDownloadNextPart, and compared with the downloaded fraction to decide whether to fetch
     * the next part.
     */
    private float playRate = 0;

    /**
     * Only stores arguments. Nothing touches the network or the file until run is called.
     */
    public PartHttpDownloader(DownloadTask task, int startPos, float firstPartRatio, float otherPartRatio) {
        this.task = task;
        this.url = task.url;
        this.filePath = task.filePath;
        this.firstPartRatio = firstPartRatio;
        this.otherPartRatio = otherPartRatio;
        this.startPos = startPos;
    }

    private void notifyFailed(final int errorCode, final String msg) {
        // Every method here first checks one bit of SwordSwitches.switches1. When that bit is set
        // and SwordProxy reports the call as supported, the method returns at once, or returns the
        // proxy's result, and skips its own body.
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1122] >> 0) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{errorCode, msg}, this, 8977).isSupported) {
            return;
        }
        Logger2.debug(TAG, "notifyFailed: " + errorCode + " msg: " + msg + " cancel: "
                + cancelled);
        // cancelled is checked only when the message is queued, so a message posted before cancel
        // can still reach the listener.
        if (cancelled) {
            return;
        }
        // With a Handler the callback runs on the Handler's thread. Without one it runs directly
        // on the download thread, so the listener must then tolerate that thread.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    byte[] runSwitches = SwordSwitches.switches1;
                    if (runSwitches != null && ((runSwitches[1090] >> 3) & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 8724).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onStateChanged(errorCode, msg);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onStateChanged(errorCode, msg);
            }
        }

    }

    private void notifyStart(final int total, final int current) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1120] >> 2) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{total, current}, this, 8963).isSupported) {
            return;
        }
        Logger2.debug(TAG, "notifyStart total" + total + " current: " + current);
        // Reports the whole size and the resume offset through onBufferProgress before any part
        // runs, so the listener sees how much is already on disk.
        if (cancelled) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    byte[] runSwitches = SwordSwitches.switches1;
                    if (runSwitches != null && ((runSwitches[1087] >> 6) & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 8703).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onBufferProgress(total, current);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onBufferProgress(total, current);
            }
        }

    }

    private void notifyFinish(final boolean result, final String msg) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1121] >> 6) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{result, msg}, this, 8975).isSupported) {
            return;
        }
        Logger2.debug(TAG, "notifyFinish cancel: " + cancelled);
        // Sends a single onFinish, with true after the last part succeeds and with false and the
        // part's message after a part fails.
        if (cancelled) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    byte[] runSwitches = SwordSwitches.switches1;
                    if (runSwitches != null && ((runSwitches[1090] >> 2) & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 8723).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onFinish(result, msg);
                    }
                }
            });

        } else {
            if (listener != null) {
                listener.onFinish(result, msg);
            }
        }
    }

    private void notifyPartStart(final int partIndex) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1121] >> 0) & 1) > 0
                && SwordProxy.proxyOneArg(partIndex, this, 8969).isSupported) {
            return;
        }
        Logger2.debug(TAG, "notifyPartStart: " + partIndex + " cancel: " + cancelled);
        // Sent just before each part runs, carrying the part index; parts skipped because they lie
        // before startPos get no start event.
        if (cancelled) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    byte[] runSwitches = SwordSwitches.switches1;
                    if (runSwitches != null && ((runSwitches[1089] >> 0) & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 8713).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onStart(partIndex);
                    }
                }
            });

        } else {
            if (listener != null) {
                listener.onStart(partIndex);
            }
        }

    }

    private void notifyPartFinish(final int partIndex, final int code, final String message) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1121] >> 4) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{partIndex, code, message}, this, 8973).isSupported) {
            return;
        }
        // position already holds the part's end here, because downloadFile sets it before this
        // call.
        Logger2.info(TAG, "notifyPartFinish: " + partIndex + " size: " + position + " cancel: "
                + cancelled + " code: " + code + " message：" + message);
        if (cancelled) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    byte[] runSwitches = SwordSwitches.switches1;
                    if (runSwitches != null && ((runSwitches[1089] >> 7) & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 8720).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onPartFinish(partIndex, code, message);
                    }
                }
            });

        } else {
            if (listener != null) {
                listener.onPartFinish(partIndex, code, message);
            }
        }
    }

    private void notifyProgress(final int total, final int current) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1120] >> 4) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{total, current}, this, 8965).isSupported) {
            return;
        }
        // Called for every progress tick from the active part. Unlike the other notifiers it does
        // not log, which keeps the log quiet at high call rates.
        if (cancelled) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    byte[] runSwitches = SwordSwitches.switches1;
                    if (runSwitches != null && ((runSwitches[1088] >> 5) & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 8710).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onProgress(total, current);
                    }
                }
            });

        } else {
            if (listener != null) {
                listener.onProgress(total, current);
            }
        }
    }

    private void disconnect(HttpURLConnection conn) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1119] >> 6) & 1) > 0
                && SwordProxy.proxyOneArg(conn, this, 8959).isSupported) {
            return;
        }
        // Null is accepted because connectAndDownload calls this from finally even when
        // openConnection2 threw. Exceptions from disconnect are only logged.
        if (conn != null) {
            try {
                conn.disconnect();
            } catch (Exception e){
                Logger2.warn(TAG,"disconnect: "+e);
            }
        }
    }

    /**
     * ping url 返回真实连接
     */
    private void connectAndDownload(String openUrl) {
        // Sends a HEAD request, so only headers come back. With 200, 201 or 206, downloadFile
        // plans and runs the parts on this same thread, so this call blocks until the whole
        // download ends or is cancelled.
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1107] >> 3) & 1) > 0
                && SwordProxy.proxyOneArg(openUrl, this, 8860).isSupported) {
            return;
        }
        Logger2.info(TAG, "connectAndDownload:" + openUrl);
        HttpURLConnection connection=null;
        try {
            connection = openConnection2(openUrl);
            // The Range header set in openConnection2 is sent with this HEAD, and a server that
            // honours it answers with Content-Range; supportsRangeRequests relies on that.
            connection.setRequestMethod("HEAD");
            connection.connect();
            int code = connection.getResponseCode();
            Logger2.info(TAG, "code:" + code);
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED || code == HttpURLConnection.HTTP_PARTIAL) {
                downloadFile(connection);
            } else if (code == HttpURLConnection.HTTP_NOT_FOUND || code == HttpURLConnection.HTTP_GONE || code == HttpURLConnection.HTTP_FORBIDDEN) {
                //url 不可用
                Logger2.info(TAG, "code " + code + ",open url invalid");
                // canRetryUrl always returns false, so 403, 404 and 410 always end in notifyFailed
                // with code 1.
                if (!canRetryUrl()) {
                    Logger2.info(TAG, "http error code: " + code);
                    notifyFailed(1, "网络请求错误: " + code);
                }
            } else if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
                String location = connection.getHeaderField("Location");
                if (!TextUtils.isEmpty(location)) {
                    Logger2.info(TAG, "code 302,open url: " + location);
                    connectAndDownload(location);
                } else {
                    Logger2.info(TAG, "http error code: " + code);
                    notifyFailed(1, "网络请求错误: " + code);
                }
            } else {
                Logger2.info(TAG, "http error code: " + code);
                notifyFailed(1, "网络请求错误: " + code);
            }
        } catch (IOException e) {
            // Error codes used here: 1 for an HTTP status, 2 for an IOException (and an empty
            // filePath), 3 for any other exception, 4 for a zero or unknown content length.
            Logger2.error(TAG, " m:connectAndDownload1", e);
            notifyFailed(2, e.getMessage());
        } catch (Exception e) {
            Logger2.error(TAG, " m:connectAndDownload2", e);
            notifyFailed(3, e.getMessage());
        } finally {
            disconnect(connection);
        }
    }

    /**
     * Always false here, so the invalid-URL branch in connectAndDownload never retries.
     */
    private boolean canRetryUrl(){
        return false;
    }

    private void downloadFile(HttpURLConnection conn) throws IOException {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1109] >> 5) & 1) > 0
                && SwordProxy.proxyOneArg(conn, this, 8878).isSupported) {
            return;
        }
        // prepareParts fills parts and totalSize. When it has already reported a zero or negative
        // length, the check below returns without any further callback.
        prepareParts(conn);
        if (totalSize <= 0) {
            return;
        }
        partCount = parts.size();
        notifyStart(totalSize, startPos);
        // position starts at the resume offset and is clamped to 0 in case startPos was negative.
        position = startPos;
        Logger2.info(TAG, "totalPart: " + partCount);
        if (position < 0) {
            position = 0;
        }
        downloading = true;
        // lastFinish holds the index handled last. The loop waits while currentPart has not moved
        // past it, and startNextPart bumps currentPart to release it. Initialised to -1 so that
        // index 0 (or a pre-advanced index) runs at once.
        int lastFinish = -1;
        while (!cancelled) {
            if (lastFinish >= currentPart) {
                try {
                    // Polls every 300 ms until another thread calls startNextPart or cancel; an
                    // interrupt is logged and the wait continues.
                    Thread.sleep(300);//保留当前缓冲区大小，继续等待
                } catch (InterruptedException e) {
                    Logger2.error(TAG, "downloadFile sleep ", e);
                }
                continue;
            }
            // A new index with downloading still false makes the loop spin without sleeping until
            // the flag is set.
            if (!downloading) {
                continue;
            }
            lastFinish = currentPart;
            DownloadPart part = parts.get(currentPart);
            this.activePart = part;
            activePart.setProgressListener(this);
            int partStart = part.getStart();
            int partEnd = part.getEnd();
            //开始播放的地方
            if (startPos > partEnd) {
                downloading = false;
                float extra = getExtraRatio();
                float downloadedRate = MathUtils.divideFloat(partEnd * 1.0f, totalSize);
                if (downloadedRate < playRate + extra) {
                    Logger2.info(TAG, "播放器需要:" + (playRate + extra) + " 继续下载");
                    startNextPart();
                } else {
                    Logger2.info(TAG, "downloaded waiting nextPart");
                }
                continue;
            } else if (startPos < partEnd && startPos > partStart) {
                part.seekTo(startPos);
            }
            position = part.getStart();
            notifyPartStart(currentPart);
            // Runs the part synchronously on this thread. cancel can end it early through
            // activePart.cancel, and progress arrives through onProgress meanwhile.
            part.run();
            downloading = false;
            position = part.getEnd();
            // The listener is detached so a finished part can no longer push progress into this
            // downloader.
            part.setProgressListener(null);
            DownloadPart.PartResult rlt = part.getResult();
            notifyPartFinish(currentPart, rlt.code, rlt.message);
            if (rlt.isSuccess()) {
                // The download is complete when the last index has run or position has reached
                // totalSize. For a two-part plan the second index (1) equals parts.size() - 1 and
                // ends the loop.
                if (currentPart >= parts.size() - 1 || position >= totalSize) {
                    notifyFinish(true, "");
                    Logger2.info(TAG, "下载完成");
                    break;
                }
                // After a success the next part starts right away only if the downloaded fraction
                // is still below playRate plus the margin. For example, 0.3 against 0.25 + 0.1 =
                // 0.35 continues; otherwise the loop sleeps until tryDownloadNextPart asks for
                // more.
                float extra = getExtraRatio();
                float downloadedRate = MathUtils.divideFloat(partEnd * 1.0f, totalSize);
                if (downloadedRate < playRate + extra) {
                    Logger2.info(TAG, "播放器需要:" + (playRate + extra) + " 继续下载");
                    startNextPart();
                }
            } else {
                // isSuccess is false on this branch, so the listener gets onFinish(false, message)
                // and the loop stops without trying later parts.
                notifyFinish(rlt.isSuccess(), rlt.message);
                Logger2.info(TAG, "下载 currentPart: " + currentPart + " 失败 message " + rlt.message);
                break;
            }
        }
    }

    /**
     * 通过判断是否有返回content-range头判断服务器是否支持http range
     */
    private boolean supportsRangeRequests(HttpURLConnection connection) {
        // Same switch check as elsewhere, except that a supported proxy call supplies the boolean
        // answer.
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1107] >> 0) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(connection, this, 8857);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Only the presence of a Content-Range key counts; its value is not parsed.
        Map<String, List<String>> headers = connection.getHeaderFields();
        return headers.containsKey("Content-Range");
    }

    private void prepareParts(HttpURLConnection connection) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1116] >> 3) & 1) > 0
                && SwordProxy.proxyOneArg(connection, this, 8932).isSupported) {
            return;
        }

        // getContentLength comes from the HEAD response headers. A zero or unknown (negative)
        // length is rejected here.
        totalSize = connection.getContentLength();
        // Error code 4 is reported, and totalSize stays non-positive so downloadFile stops right
        // after this method returns.
        if (totalSize <= 0) {
            notifyFailed(4, "totalsize 为 0");
            return;
        }
        // The connection is disconnected before its header map is read below; the headers used are
        // the ones already received from the HEAD response.
        disconnect(connection);
        Logger2.info(TAG, "total size: " + totalSize);
        parts = new ArrayList<>();
        boolean rangeSupport = supportsRangeRequests(connection);
        if (!rangeSupport) {
            useSinglePart();
        } else {
            // Thresholds in bytes. 200 KiB becomes one part, 500 KiB becomes two halves, and
            // anything over 768 KiB is cut by the configured ratios. Without Content-Range the
            // file is always one part.
            if (totalSize > 256 * 1024) {
                if (totalSize <= 768 * 1024) {
                    //分两段
                    splitInTwo();
                } else {
                    splitByRatio();
                }
            } else {
                //文件太小不分段
                useSinglePart();
            }
        }
    }

    /**
     * 下载进度需领先播放进度的比例
     */
    private float getExtraRatio() {
        // Margin the downloaded fraction must keep over the play fraction: 0.1 for files over 512
        // KiB and 0.2 for smaller ones. A 1 MiB file at play ratio 0.4 therefore keeps fetching
        // until 0.5 is downloaded.
        if (totalSize > 512 * 1024) {
            return 0.1f;
        } else {
            return 0.2f;
        }
    }

    private void useSinglePart() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1112] >> 6) & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 8903).isSupported) {
            return;
        }

        Logger2.info(TAG, "file size: " + totalSize + " 文件太小不分段");
        // One part covering offsets 0 to totalSize; currentPart stays 0.
        DownloadPart part = new DownloadPart(task, 0, totalSize);
        Logger2.info(TAG, "start : " + part.getStart() + " stop: " + part.getEnd() + " startPos: " + startPos);
        parts.add(part);
    }

    private void splitInTwo() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1113] >> 6) & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 8911).isSupported) {
            return;
        }

        Logger2.info(TAG, "file size: " + totalSize + " 文件中等分两段");
        // Integer halving. For totalSize 600000, m is 300000 and the parts are 0..300000 and
        // 300001..600000, so neighbouring parts never share a start offset.
        int m = totalSize / 2;
        DownloadPart part = new DownloadPart(task, 0, m);
        Logger2.info(TAG, "start : " + part.getStart() + " stop: " + part.getEnd() + " startPos: " + startPos);
        parts.add(part);
        part = new DownloadPart(task, m + 1, totalSize);
        Logger2.info(TAG, "start : " + part.getStart() + " stop: " + part.getEnd() + " startPos: " + startPos);
        parts.add(part);
    }

    private void splitByRatio() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1114] >> 6) & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 8919).isSupported) {
            return;
        }

        int begin = 0;
        // The first part's length is the ratio times totalSize, truncated. A ratio that yields 0
        // adds no first part and the remaining pieces start at offset 0.
        int firstPartSize = (int) (totalSize * getFirstPartRatio());
        if (firstPartSize > 0) {
            DownloadPart part = new DownloadPart(task, begin, firstPartSize);//第一片不分块
            parts.add(part);
        } else {
            firstPartSize = 0;
        }
        begin = firstPartSize;
        int remainSize = totalSize - firstPartSize;
        // This partCount is a local variable, separate from the field that downloadFile fills from
        // parts.size(). partSize is a fraction of what remains after the first part.
        int partSize = (int) (remainSize * getOtherPartRatio());
        int partCount = 0;
        if (partSize != 0) {
            partCount = MathUtils.divideInt(remainSize, partSize);
        }
        if (firstPartSize > 0) {
            // The next part starts one byte after the previous end, the same spacing as
            // splitInTwo.
            begin += 1;
        }
        if (partCount > 0) {
            // Makes partCount - 1 fixed-size parts, and the tail part below takes the remainder.
            // With 1,000,000 bytes, ratios 0.1 and 0.2 and a quotient of 5, this gives 0..100000,
            // then 100001..280001, 280002..460002, 460003..640003 and 640004..820004, then
            // 820005..1000000.
            for (int i = 0; i < partCount - 1; i++) {
                DownloadPart part = new DownloadPart(task, begin, begin + partSize);
                Logger2.info(TAG, "start : " + part.getStart() + " stop: " + part.getEnd() + " startPos: " + startPos);
                parts.add(part);
                begin += (partSize + 1);
                // Any part ending at or before startPos advances currentPart, so downloadFile
                // begins at the first part that still holds missing bytes.
                if (startPos >= part.getEnd()) {
                    Logger2.info(TAG, "startPos: " + startPos + " 大于 downloader.getEndPos()： " + part.getEnd());
                    currentPart++;
                }
            }
        }
        Logger2.info(TAG, "currentPart: " + currentPart);
        // The tail part always ends at totalSize, so the parts reach the end of the file even when
        // the division does not come out even.
        DownloadPart part = new DownloadPart(task, begin, totalSize);
        parts.add(part);
    }

    private HttpURLConnection openConnection2(String openUrl) throws IOException {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1117] >> 4) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(openUrl, this, 8941);
            if (result.isSupported) {
                return (HttpURLConnection) result.result;
            }
        }

        URL url = new URL(openUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if(conn instanceof HttpsURLConnection){
            // HTTPS connections get their socket factory from SslHelper; plain HTTP connections
            // are left as opened.
            SSLSocketFactory sslSocketFactory  = SslHelper.createSslSocketFactory();
            ((HttpsURLConnection)conn).setSSLSocketFactory(sslSocketFactory);
        }
        // The Range header is written into the shared map on every call and then copied onto each
        // new connection together with any other stored headers.
        requestHeaders.put("Range", "bytes=" + 0 + "-");
        if (requestHeaders != null && requestHeaders.size() > 0) {
            Iterator<String> iterator = requestHeaders.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                conn.addRequestProperty(key, requestHeaders.get(key));
            }
        }
        return conn;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Progress from the active part, forwarded with totalSize so the listener gets both the total
     * and the current count.
     */
    @Override
    public void onProgress(int current) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1117] >> 1) & 1) > 0
                && SwordProxy.proxyOneArg(current, this, 8938).isSupported) {
            return;
        }

        notifyProgress(totalSize, current);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    public void setPlayRate(float playRate) {
        this.playRate = playRate;
    }

    /**
     * Setting cancelled ends the download loop and silences every notifier. The active part is
     * asked to stop its own transfer, and when requested the target file is deleted.
     */
    public void cancel(boolean deleteFile) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1105] >> 5) & 1) > 0
                && SwordProxy.proxyOneArg(deleteFile, this, 8846).isSupported) {
            return;
        }

        this.cancelled = true;
        if (activePart != null) {
            activePart.cancel();
        }
        if (deleteFile) {
            Logger2.info(TAG, "cancel and delete file: " + filePath);
            FileUtils.delete(filePath);
        }
    }

    /**
     * Synchronized so two threads cannot both pass the downloading check and bump currentPart
     * twice. It succeeds only when no part is in flight and currentPart is below partCount, and it
     * then sets downloading and moves the index, which releases the wait in downloadFile.
     */
    public synchronized boolean startNextPart() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1103] >> 7) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8832);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        Logger2.info(TAG, "downloadNextPart: " + downloading);
        if (!downloading) {
            if (currentPart >= partCount) {
                return false;
            }
            downloading = true;
            currentPart++;
            return true;
        } else {
            return false;
        }
    }

    public boolean tryDownloadNextPart(float playPosition, float playDuration) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1104] >> 4) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{playPosition, playDuration}, this, 8837);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }


        // Returns false at once while a part is still running, so callers can poll this on every
        // playback tick.
        if (downloading) {
            Logger2.info(TAG, "downloadNextPart currentPart is " + currentPart + " downloading:" + downloading);
            return false;
        }
        if (currentPart >= 0 && currentPart < partCount) {
            DownloadPart part = parts.get(currentPart);
            // Compares how far the current part reaches in the file with how far playback has got.
            // For example, with a part ending at 300000 of 1,000,000 (0.3), a margin of 0.1 and
            // play at 0.25, 0.2 is at most 0.25, so the next part is requested. This call also
            // stores the new playRate for downloadFile.
            float downloadedRate = MathUtils.divideFloat(part.getEnd() * 1.0f, totalSize);
            float playRate = MathUtils.divideFloat(playPosition, playDuration);
            this.playRate = playRate;
            float extra = getExtraRatio();
            if (downloadedRate - extra <= playRate) {
                Logger2.info(TAG, "downloadNextPart downloadedRate is " + downloadedRate + " playRate:" + playRate + " extra: " + extra);
                return startNextPart();
            }
        }
        return false;
    }

    public int getCurrentPart() {
        return currentPart;
    }

    @Override
    public void onStart() {

    }

    public float getFirstPartRatio() {
        return firstPartRatio;
    }

    public float getOtherPartRatio() {
        return otherPartRatio;
    }

    @Override
    public void run() {
        // Entry point for the worker thread. The whole transfer, including every wait for the next
        // part, runs and blocks on the thread that calls this.
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1106] >> 2) & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 8851).isSupported) {
            return;
        }

        // A failure to size the file ends the run before any network access; an empty path has
        // already reported error code 2.
        if (!prepareFile()) {
            return;
        }
        connectAndDownload(url);

    }

    private boolean prepareFile() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1118] >> 2) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8947);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        boolean ret = false;
        Logger2.debug(TAG, "filePath is" + filePath);
        // An empty or null path is reported as error code 2, the same code used for IO failures.
        if (TextUtils.isEmpty(filePath)) {
            Logger2.debug(TAG, "filePath is null");
            notifyFailed(2, "filePath is empty");
            return false;
        } else {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    Logger2.info(TAG, "文件已存在无需创建");
                    ret = true;
                } else {
                    ret = file.createNewFile();
                    Logger2.info(TAG, "create new file result:" + ret + " path: " + filePath);
                }
            } catch (Exception e) {
                Logger2.warn(TAG, " m:preDownload create file fail " + e.getMessage());
            }
            // The file is resized only when it already existed or was just created.
            if (ret) {
                RandomAccessFile raf = null;
                try {
                    //set file length to start pos
                    long fileLength = new File(filePath).length();
                    Logger2.info(TAG, "startPos: " + startPos + " fileLength: " + fileLength);
                    // The caller's offset is trusted only when the file really holds that many
                    // bytes; otherwise the download restarts at 0. For example, startPos 500000
                    // against a 300000-byte file becomes 0.
                    if (fileLength < startPos) {
                        Logger2.info(TAG, "文件大小小于传入进度，从头开始下载");
                        startPos = 0;
                    }
                    raf = new RandomAccessFile(filePath, "rw");
                    // Cuts the file down to startPos (or to 0), so bytes past the resume point are
                    // dropped before the parts write into it.
                    raf.setLength(startPos);
                } catch (Exception e) {
                    Logger2.debug(TAG, " m:preDownload " + e.getMessage());
                    return false;
                } finally {
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

            }
        }
        return true;
    }

    public int getPartCount() {
        return partCount;
    }
}
