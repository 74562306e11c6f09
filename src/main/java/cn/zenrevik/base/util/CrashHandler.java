/*
 * Records crash and offline diagnostics to files, and on an uncaught exception stops playback,
 * notifies player listeners and ends the process. installHandler captures the previous default
 * handler so that uncaughtException can pass the crash on to it before killing the process.
 * writeLog serves both paths: it assembles a device and app header, the message and any queued
 * additionalInfos in the static logBuffer, then writes them to a file in a directory chosen by
 * isRealCrash. Each method body is skipped when its SwordSwitches bit is set and SwordProxy
 * returns a supported result.
 */
package cn.zenrevik.base.util;

import android.os.Build;
import android.text.TextUtils;

import loader.LibraryLoader;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import player.PlayerManager;
import cn.zenrevik.application.App;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import player.callback.PlayerListener;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Stack;

/**
 * UncaughtException处理类, 当程序发生Uncaught异常的时候,由该类记录崩溃日志,再交给默认处理器并结束进程.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String logTag = "KwExceptionHandler";
    // / 崩溃信息日志文件名
    public static final String crashLogName = "crash.log";

    static {
        LibraryLoader.load("", "");
    }

    // / 离线信息日志文件后缀名
    private static final String offlineLogSuffix = "_ofl.txt";
    // / 崩溃信息目录路径
    private final static String crashLogDir = CacheDirPaths.getDirectory(8);

    private static Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * Extra entries for the next log written; writeLog drains the stack, so each entry is written
     * once, the last pushed coming first.
     */
    private static Stack<String> additionalInfos = new Stack<String>();
    // / 标示锁屏界面是否可见
    public static boolean lockScreenVisible = false;
    public static boolean isCrashHandled = false;
    /**
     * Reused by every writeLog call and emptied after the file has been written.
     */
    private static StringBuilder logBuffer = new StringBuilder(2048);

    /**
     * 异常日志写入文件
     *
     * @param log          异常日志
     * @param crashName    异常日志保存的文件名
     * @param isRealCrash  实际发生的Crash错误，非捕获应用内某些情况
     */
    public static void writeLog(String log, String crashName, boolean isRealCrash) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1253] >> 5 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{log, crashName, isRealCrash}, null, 10030);
            if (res.isSupported) {
                return;
            }
        }

        KwDate nowTime = new KwDate();

        String filePath = null;
        // Empty names become a yyyy-MM-dd_HH-mm-ss timestamp followed by crash.log for real
        // crashes or _ofl.txt for offline logs; the name is appended directly to the directory
        // path.
        if (isRealCrash) {
            if (TextUtils.isEmpty(crashName)) {
                crashName = nowTime.format("yyyy-MM-dd_HH-mm-ss")
                        + crashLogName;
            }
            filePath = crashLogDir + crashName;
        } else {
            if (TextUtils.isEmpty(crashName)) {
                crashName = nowTime.format("yyyy-MM-dd_HH-mm-ss")
                        + offlineLogSuffix;
            }
            filePath = CacheDirPaths.getDirectory(12) + crashName;
        }
        // Any failure while building the header is swallowed, so the extra info below is still
        // appended and a partial header is kept.
        try {
            logBuffer.append("TIME:").append(nowTime.toDateTimeString());

            logBuffer.append("\n").append("VERSION:")
                    .append(ScreenUtils.version);

            logBuffer.append("\n").append("UID:")
                    .append(ScreenUtils.getUid());

            // Whole seconds since the app start time, e.g. 61500 ms elapsed gives 61.
            logBuffer.append("\n").append("RUN_TIME(s):")
                    .append((System.currentTimeMillis() - App.getStartTime()) / 1000L);

            logBuffer.append("\n").append("COVER_INSTALL:")
                    .append(ScreenUtils.coverInstall);

            logBuffer.append("\n").append("MODEL:").append(Build.MODEL);
            logBuffer.append("\n").append("PRODUCT:").append(Build.PRODUCT);
            logBuffer.append("\n").append("SDK:").append(Build.VERSION.SDK);
            logBuffer.append("\n").append("CPU:").append(Build.CPU_ABI);

            logBuffer.append("\n").append("IP:").append(ScreenUtils.ip);

            logBuffer.append("\n").append("LOCKSCREEN_VISIBLE:").append(lockScreenVisible);

            logBuffer.append("\n").append("MAX_MEM:").append(Runtime.getRuntime().maxMemory());

            // The section label shows whether the body that follows is a stack trace or an offline
            // message.
            if (isRealCrash) {
                logBuffer.append("\n").append("EXCEPTION:");
            } else {
                logBuffer.append("\n").append("OFFLINE_LOG:");
            }

            logBuffer.append("\n").append(log);
        } catch (Throwable t) {
        }

        int i = 0;
        // Entries are numbered from 1 in pop order, so the most recently pushed info becomes
        // ADDITIONALINFO 1.
        while (!additionalInfos.isEmpty()) {
            try {
                logBuffer.append("\n").append("ADDITIONALINFO ")
                        .append(++i)
                        .append(":");
                logBuffer.append("\n").append(additionalInfos.pop());
            } catch (Throwable t) {
            }
        }
        logBuffer.append("\n");

        try {
            // FileOutputStream truncates, so a later log with the same name, such as every
            // crash.log written by uncaughtException, replaces the earlier one; failures here are
            // swallowed.
            FileOutputStream out = new FileOutputStream(new File(filePath));
            try {
                IoUtils.writeString(out, logBuffer.toString());
            } finally {
                out.close();
            }
            logBuffer.delete(0, logBuffer.length());
        } catch (Throwable t) {
        }
    }

    public static void installHandler() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1250] >> 3 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(null, null, 10004);
            if (res.isSupported) {
                return;
            }
        }
        // Must run before this instance becomes the default handler; if it ran after, the value
        // captured would be this instance, and uncaughtException would call itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1252] >> 1 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{t, ex}, this, 10018);
            if (res.isSupported) {
                return;
            }
        }
        // Every step in this block is wrapped so that a second failure cannot stop the handler
        // from reaching the process kill below.
        try {
            // Debug builds skip logging and the playback stop, and go straight on to listener
            // notification and process exit.
            if (!App.isDebug()) {
                System.gc();
                String send = null;

                send = StringUtils.stackTraceToString(ex);
                Logger2.d(logTag, "程序出现崩溃，错误信息如下:" + send);

                // 记录崩溃日志文件
                writeLog(send, crashLogName, true);

                ServiceLogger.log(send);

                if (PlayerManager.getPlayControl() != null) {
                    PlayerManager.getPlayControl().stop();
                    Logger2.log(logTag, "crash PLAY_MUSIC");
                }
            }

        } catch (Throwable ex2) {

        }

        // Registers a subscriber under typeF whose call runs onAppCrash and swallows any error it
        // throws.
        MessageBus.getInstance().addUniqueListener(MessageTypes.typeF,
                new MessageBus.TypedSubscriber<PlayerListener>() {

                    @Override
                    public void call() {
                        byte[] callSwitches = SwordSwitches.switches1;
                        if (callSwitches != null && (callSwitches[1225] >> 4 & 1) > 0) {
                            SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 9805);
                            if (res.isSupported) {
                                return;
                            }
                        }
                        try {
                            ob.onAppCrash();
                        } catch (Throwable e) {
                        }
                    }
                });

        // Both branches end by killing the process and exiting with status 1; when a previous
        // handler was captured, it receives the exception first.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, ex);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
