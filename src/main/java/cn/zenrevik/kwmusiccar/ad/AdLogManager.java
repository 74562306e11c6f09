/*
 * Queues ad tracking logs on a dedicated looper thread, sending each by synchronous HTTP GET at
 * once and writing it to a cache-directory file when offline or when the send fails. Cached files
 * carry their write time in the name; they are read back, resent in a batch and deleted once sent,
 * while files past the expiry rule are skipped and purged. start() must run first: it creates the
 * thread, whose handler processes numbered messages (1 send, 2 resend batch, 3 flush, 4 purge, -1
 * drop pending flushes), and it registers a network observer that triggers a flush on reconnect.
 * All state is static, and most methods first check a SwordSwitches bit; when it is set and
 * SwordProxy reports support, the proxy's result replaces the method body.
 */
package cn.zenrevik.kwmusiccar.ad;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.KwLog;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.NetworkStateUtil;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import observer.AppObserver;
import loader.LibraryLoader;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class AdLogManager {
    /**
     * Holds one log in memory: fileName is the cache file it was read from (empty for a fresh log
     * from addLog), url the target address, params the query string appended when sending.
     */
    static class LogEntry {
        String fileName, url, params;

        public LogEntry(String fileName, String url, String params) {
            this.fileName = fileName;
            this.url = url;
            this.params = params;
        }
    }
    /**
     * Created once by start(); its handler is the single channel through which logs are sent,
     * cached, resent and purged.
     */
    private static AdLogThread logThread = null;
    /**
     * Every cache file path is formed by appending a file name directly to this string.
     */
    private static final String logDir = CacheDirPaths.getDirectory(25);
    private static AppObserver listener;
    /**
     * Accepts exactly the files isExpired rejects; used to find logs worth resending.
     */
    private static FileFilter validFileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[132] >> 7 & 1) > 0) {
                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(pathname, this, 1064);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return !AdLogManager.isExpired(pathname);
        }
    };
    /**
     * Complement of validFileFilter, selecting the files that deleteExpiredLogs removes.
     */
    private static FileFilter expiredFileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[132] >> 6 & 1) > 0) {
                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(pathname, this, 1063);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return AdLogManager.isExpired(pathname);
        }
    };

    /**
     * 启动日志线程并监听网络状态
     */
    public static void start() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[139] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 1115);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The null check makes repeated start() calls no-ops; stop() does not clear logThread, so
        // a start() after stop() creates no thread and registers no listener.
        if (logThread == null) {
            logThread = new AdLogThread();
            logThread.start();
            listener = new AppObserver() {
                @Override
                public void onNetworkChanged(boolean connected, boolean wifi) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[133] >> 2 & 1) > 0) {
                        SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{Boolean.valueOf(connected), Boolean.valueOf(wifi)}, this, 1067);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    // Only reconnects trigger a flush; message 3 checks connectivity again on the
                    // log thread before uploading.
                    if (connected && logThread.handler != null) {
                        logThread.handler.sendEmptyMessage(3);
                    }
                }
            };
            MessageBus.getInstance().addTypedListener(MessageTypes.NETWORK, listener);
        }
    }

    /**
     * Runs on the log thread from message 3; it only enqueues message 2, so the actual resending
     * happens in a later handler pass.
     */
    static void flushLogs() {
        uploadCachedLogs();
    }

    /**
     * 发送广告日志
     *
     * @param url    日志地址
     * @param params 日志参数
     * @return true日志已经接收，但不保证日志一定发出去
     */
    public static boolean addLog(String url, String params) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[140] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{url, params}, null, 1125);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // handler is assigned inside AdLogThread.run, so right after start() it can still be null
        // and the log is refused with false; an empty url is refused too.
        if ((logThread == null) || (logThread.handler == null) || TextUtils.isEmpty(url)) {
            return false;
        }
        Message msg = logThread.handler.obtainMessage();
        msg.what = 1;
        // An empty fileName marks a log not yet on disk; case 1 never deletes a file, so the name
        // is not used there.
        msg.obj = new LogEntry("", url, params);
        logThread.handler.sendMessage(msg);
        return true;
    }

    /**
     * 停止日志发送
     */
    public static void stop() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[139] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 1119);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Posting -1 only removes queued flush (3) messages; the thread and its looper keep
        // running and still accept new logs.
        MessageBus.getInstance().removeTypedListener(MessageTypes.NETWORK, listener);
        if (logThread != null && logThread.handler != null) {
            logThread.handler.sendEmptyMessage(-1);
        }
    }

    /**
     * 将日志写入本地
     *
     * @param content 日志地址
     * @param params  日志参数
     */
    private static void writeLog(String content, String params) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[143] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{content, params}, null, 1150);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Example: url "U" with params "P" is stored as "U\nP"; with empty params only "U" is
        // stored, and readLogEntries splits it back on the newline.
        if (content == null) {
            return;
        }
        if (!TextUtils.isEmpty(params)) {
            content += "\n" + params;
        }
        // The name is the write time in milliseconds, "_", then the content hash, which may be
        // negative, as in "<millis>_-42"; isExpired reads only the part before the first "_".
        String filePath = logDir + System.currentTimeMillis() + "_" + content.hashCode();
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(filePath));
            // Write errors are swallowed, so a failed write loses the log without notice.
            os.write(content.getBytes());
        } catch (Exception e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 缓存在本地的日志是否有效
     *
     * @return 返回 true表示存在没过期的log文件，否则返回false
     */
    private static boolean hasValidLogs() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[142] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 1144);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // listFiles returns null when the directory is missing or unreadable, which counts as
        // having no valid logs.
        File[] files = new File(logDir).listFiles(validFileFilter);
        return files != null && files.length > 0;
    }

    /**
     * 删除已经过期限的日志文件
     *
     * @return 目录可读取时返回true
     */
    private static boolean deleteExpiredLogs() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[147] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 1183);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Null means the directory could not be listed; message 4 ignores the returned flag, so
        // such a pass just does nothing.
        File[] files = new File(logDir).listFiles(expiredFileFilter);
        if (files != null) {
            for (int i = 0, len = files.length; i < len; i++) {
                File f = files[i];
                FileUtils.deleteFile(f.getAbsolutePath());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 读取缓存
     *
     * @return 缓存的日志，没有时返回null
     */
    private static List<LogEntry> readLogEntries() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[144] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 1158);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
        }

        // Reached from uploadCachedLogs only after hasValidLogs found at least one file; each
        // entry keeps the bare file name, later joined with logDir by deleteLogFile.
        List<File> files = listValidFiles();
        List<LogEntry> logEntries = new ArrayList<>();
        for (File f : files) {
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(f));
                // Reads the whole file in 256-byte chunks and decodes it with the platform default
                // charset, the same one String.getBytes() used in writeLog.
                byte[] b = new byte[256];
                int count = 0;
                ByteArrayOutputStream baseos = new ByteArrayOutputStream();
                while ((count = bis.read(b)) != -1) {
                    baseos.write(b, 0, count);
                }
                String content = baseos.toString();
                String[] lines = content.split("\n");
                StringBuilder sb = new StringBuilder();
                String params = "";
                // One line means no params; with more lines, every line but the last is
                // concatenated without separators into the url and the last becomes params, so
                // "U\nP" gives url "U" and params "P".
                if (lines.length == 1) {
                    sb.append(content);
                } else if (lines.length > 1) {
                    for (int i = 0; i < lines.length - 1; i++) {
                        sb.append(lines[i]);
                    }
                    params = lines[lines.length - 1];
                }
                logEntries.add(new LogEntry(f.getName(), sb.toString(), params));
            } catch (Exception e) {
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Returns null instead of an empty list, so uploadCachedLogs posts nothing when no file
        // could be read; unreadable files are skipped and stay on disk.
        return logEntries.size() > 0 ? logEntries : null;
    }

    /**
     * 列出未过期的日志文件
     *
     * @return 未过期的日志文件
     */
    private static List<File> listValidFiles() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[146] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 1173);
            if (proxyResult.isSupported) {
                return (List<File>) proxyResult.result;
            }
        }
        // The listing is taken again here, so files that expired since hasValidLogs ran are left
        // out of the batch.
        return Arrays.asList(new File(logDir).listFiles(validFileFilter));
    }

    /**
     * 判断文件是否已经过有效期，文件名格式：落盘时间戳_内容hashCode
     * 落盘7天后所在日期的0点起，文件视为过期。
     *
     * @param pathname 日志文件
     * @return 过期或文件不合法时返回true
     */
    private static boolean isExpired(File pathname) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[148] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(pathname, null, 1187);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Directories, missing files and null all count as expired, so they are never resent and
        // are removed by message 4.
        if (pathname == null || !pathname.isFile()) {
            return true;
        }
        // 不存在"_"，说明文件名称不合法
        String fileName = pathname.getName();
        if (!fileName.contains("_")) {
            return true;
        }
        // 获取"_"前的时间戳
        String sub = fileName.split("_")[0];
        if (!TextUtils.isDigitsOnly(sub)) {
            return true;
        }
        long timeStamp = Long.parseLong(sub);
        long nowTimeStamp = System.currentTimeMillis();
        // A timestamp later than the current clock cannot have come from writeLog on this clock,
        // so the file is treated as invalid.
        if (timeStamp > nowTimeStamp) {
            return true;
        }
        // 第8天的0点时间戳
        Date end = new Date(nowTimeStamp);
        // 604800000 ms is seven days, and the result is cut back to midnight of that day in the
        // default time zone. Example: a file written at 15:00 on day 1 becomes expired at 00:00 on
        // day 8, so it lives about six days and nine hours.
        Date begin = new Date(timeStamp + 604800000L);
        Calendar cl = Calendar.getInstance();
        cl.setTime(begin);
        Date validTimestamp = new GregorianCalendar(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH)).getTime();
        // 当存储已经超过1周时
        return !end.before(validTimestamp);
    }


    /**
     * Within this class, log file reads, writes and deletions are all started from this thread's
     * handler, so they run one at a time in message order.
     */
    private static class AdLogThread extends Thread {
        /**
         * Null until run() creates it after Looper.prepare(); every poster checks it before
         * sending a message.
         */
        private Handler handler = null;

        AdLogThread() {
            super("AdServiceLogThread");
        }

        @SuppressLint("HandlerLeak")
        @Override
        public void run() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[134] >> 2 & 1) > 0) {
                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1075);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // Looper.prepare must come before new Handler() so the handler binds to this thread's
            // message queue.
            Looper.prepare();
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[134] >> 5 & 1) > 0) {
                        SwordProxyResult proxyResult = SwordProxy.proxyOneArg(msg, this, 1078);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    switch (msg.what) {
                        case -1:
                            // Only pending flush retries are dropped; queued send (1), batch (2)
                            // and purge (4) messages still run.
                            this.removeMessages(3);
                            break;
                        case 1:
                            // 1、立即尝试向服务器发送日志:成功发送，不存入本地
                            // 2、发送失败后，日志序列化存入本地
                            boolean isSuccess = true;
                            // A null entry or url leaves isSuccess true, so nothing is sent or
                            // written.
                            LogEntry entry = (LogEntry) msg.obj;
                            if (entry != null && entry.url != null) {
                                // An offline log skips the network attempt and goes straight to a
                                // file.
                                if (NetworkStateUtil.isConnected()) {
                                    isSuccess = sendLog(entry.url, entry.params);
                                } else {
                                    isSuccess = false;
                                }
                                if (!isSuccess) {
                                    writeLog(entry.url, entry.params);
                                }
                            }
                            break;
                        case 2:
                            List<LogEntry> list = null;
                            try {
                                list = (List<LogEntry>) msg.obj;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Entries that fail again keep their file and are retried on the next
                            // flush; sent ones are deleted by file name.
                            if (list != null) {
                                for (LogEntry e : list) {
                                    boolean sent = false;
                                    if (NetworkStateUtil.isConnected() && e != null && e.url != null) {
                                        sent = sendLog(e.url, e.params);
                                    }
                                    // 删除已经发送成功的日志
                                    if (sent) {
                                        deleteLogFile(e);
                                    }
                                }
                            }
                            break;
                        case 3:
                            if (NetworkStateUtil.isConnected()) {
                                flushLogs();
                            } else {
                                // While offline the flush is retried every 600000 ms (ten minutes)
                                // until a connection appears or -1 removes the pending retry.
                                handler.sendEmptyMessageDelayed(3, 600000);
                            }
                            break;
                        case 4:
                            deleteExpiredLogs();
                            break;
                    }
                }
            };
            // At startup a flush is queued before the purge, so it runs first; expired files are
            // still excluded from it by validFileFilter.
            handler.sendEmptyMessage(3);
            handler.sendEmptyMessage(4);
            Looper.loop();
        }
    }

    /**
     * 发送日志
     */
    private static boolean sendLog(String url, String params) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[141] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{url, params}, null, 1136);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // 日志url
        if (url == null) {
            return false;
        }
        // 创建会话
        HttpSessionRouter session = new HttpSessionRouter();
        // 设置超时时长
        session.setTimeout(3000L);
        // The request runs synchronously on the log thread, so the 3000 ms timeout above bounds
        // how long one send holds up the queue.
        HttpResult httpRet = null;
        // Params are joined with "&" when the url already contains "?", otherwise with "?"; for
        // example "u?a=1" plus "b=2" gives "u?a=1&b=2".
        if (params != null && params.length() > 0) {
            LibraryLoader.load("", "");
            // 日志参数
            StringBuilder buffer = new StringBuilder(url);
            // 将日志参数拼接在url后面
            if (url.contains("?")) {
                buffer.append("&");
                buffer.append(params);
            } else {
                buffer.append("?");
                buffer.append(params);
            }
            url = buffer.toString();
            KwLog.debug("adLog_logSender", "adLog->" + url);
            httpRet = session.getSyncResult(url);
        } else {
            httpRet = session.getSyncResult(url);
        }
        // A null result or a non-OK status returns false, which keeps the log on disk for a later
        // retry.
        if (httpRet == null) {
            return false;
        }
        return httpRet.isOk();
    }

    /**
     * 删除日志文件
     */
    private static boolean deleteLogFile(LogEntry entry) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[147] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(entry, null, 1178);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // fileName comes from readLogEntries; entries built by addLog carry "" and are not passed
        // here by the shown handler.
        if (entry != null && entry.fileName != null) {
            return FileUtils.deleteFile(logDir + entry.fileName);
        } else {
            return false;
        }
    }

    /**
     * 启动向服务器发送日志
     */
    private static void uploadCachedLogs() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[141] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 1132);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // 1、缓存中不存在有效的日志文件
        // 2、日志线程的handler不存在，即日志线程不在工作
        if (!hasValidLogs() || logThread.handler == null) {
            return;
        }
        // Reached only when an unexpired file exists and the handler is ready; reads all valid
        // files in one pass and hands the whole batch to message 2.
        List<LogEntry> list = readLogEntries();
        if (list != null) {
            Message msg = logThread.handler.obtainMessage();
            msg.what = 2;
            msg.obj = list;
            logThread.handler.sendMessage(msg);
        }
    }
}
