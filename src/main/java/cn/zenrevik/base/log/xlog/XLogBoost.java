/*
 * Sets up and drives XLog file logging for the current process. mount derives a namespace from the
 * process name and then works on a pool thread: it loads the native libraries, opens Xlog in a
 * cache subdirectory for that namespace, routes Log to it and sets console output. It then posts
 * message 1000, and the main-thread handler answers by starting the LyricHelper; that helper calls
 * back into onFlushRequested, which flushes synchronously. submitLog flushes on a pool thread and
 * then runs the task's onFlushed on a main-looper handler. release stops the helper, flushes and
 * closes the appender.
 */
package cn.zenrevik.base.log.xlog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.zenrevik.application.App;
import cn.zenrevik.base.log.LogConfig;
import cn.zenrevik.base.log.LogTask;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.LyricHelper;
import cn.zenrevik.base.util.NativeLibLoader;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

/**
 * Tencent XLog tools
 */
public class XLogBoost implements LyricHelper.LyricDownloadListener {
    private static final String TAG;
    /**
     * Runs on the main looper and acts only on message 1000, which mount sends after Xlog has been
     * opened.
     */
    private static final Handler mainHandler;

    /**
     * Static, set by the private constructor and cleared by release. After release, a late message
     * 1000 finds it null and starts nothing.
     */
    private static LyricHelper xLogInstance;

    static {
        TAG = "XLogBoost";
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1174] >> 7 & 1) > 0) {
                    final SwordProxyResult result = SwordProxy.proxyOneArg(msg, this, 9400);
                    if (result.isSupported) {
                        return;
                    }
                }
                if (msg.what == 1000) {
                    if (xLogInstance != null) {
                        // The argument passed to start is 3 * 60 * 1000 = 180000.
                        xLogInstance.start(3 * 60 * 1000);
                    }
                }
            }
        };
    }
    private XLogBoost() {
        xLogInstance = new LyricHelper(this);
    }

    /**
     * 提取 XLog 命名空间
     */
    private String extractNamespace(String processName) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1177] >> 7 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(processName, this, 9424);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Null and "" both give "unknown", so the cache subdirectory is never built from an empty
        // name.
        if (TextUtils.isEmpty(processName)) {
            return "unknown";
        }
        String namespace;
        try {
            String split = ":";
            String[] splitList = processName.split(split);
            // 主进程:    com.example.app
            // 子进程:    com.example.app:child
            namespace = splitList.length > 1 ? splitList[splitList.length - 1] : "app";
        } catch (Exception e) {
            Logger2.error(TAG, " m:extractNameSpace " + e.getMessage());
            namespace = "exception";
        }
        return namespace;
    }

    public static XLogBoost getInstance() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1177] >> 0 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 9417);
            if (result.isSupported) {
                return (XLogBoost) result.result;
            }
        }
        // The holder class is initialised on the first call, so the single instance and its
        // LyricHelper are created then and only once, under the JVM's class initialisation rules.
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final XLogBoost INSTANCE = new XLogBoost();
    }
    private Handler getWorkHandler() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1181] >> 0 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9449);
            if (result.isSupported) {
                return (Handler) result.result;
            }
        }
        // Falls back to a new main-looper handler when App has no main handler, so callbacks still
        // get a handler to run on.
        Handler workHandler = App.getMainHandler();
        if (workHandler == null) {
            workHandler = new Handler(Looper.getMainLooper());
        }
        return workHandler;
    }

    private static void invokeCallback(LogTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1183] >> 2 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(task, null, 9467);
            if (result.isSupported) {
                return;
            }
        }
        // Tolerates a null task, since submitLog passes its argument through without checking it.
        if (task != null) {
            task.onFlushed();
        }
    }

    private void postLog(LogTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1182] >> 7 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(task, this, 9464);
            if (result.isSupported) {
                return;
            }
        }
        // The flush runs before the callback is posted, so onFlushed only ever runs after
        // appenderFlush has returned.
        Log.appenderFlush();
        getWorkHandler().post(() -> invokeCallback(task));
    }

    public void submitLog(LogTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1180] >> 4 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(task, this, 9445);
            if (result.isSupported) {
                return;
            }
        }
        // Moves both the flush and the callback posting off the caller's thread.
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, () -> postLog(task));
    }

    /**
     * 手动刷新
     */
    @Deprecated
    public void flush() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1180] >> 0 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9441);
            if (result.isSupported) {
                return;
            }
        }
        // Still called by release, even though it is marked deprecated.
        Log.appenderFlush();
    }

    /** Runs the work off the main thread, beside the log's own work. */
    public void execute(Runnable work) {
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, work);
    }

    public String getCacheDir() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1182] >> 6 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9463);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Same base directory as mount uses, but without the namespace suffix that mount adds.
        return CacheDirPaths.getDirectory(29);
    }

    /**
     * @param processName 进程名，用于提取命名空间
     * 初始化 xlog
     */
    public void mount(String processName) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1177] >> 3 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(processName, this, 9420);
            if (result.isSupported) {
                return;
            }
        }
        final String namespace = extractNamespace(processName);
        // Computed on the calling thread and captured by the worker, so the log line below can
        // report it right away.
        final String cacheDir = CacheDirPaths.getDirectory(29) + namespace;
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {
            @Override
            public void run() {
                byte[] switches11 = SwordSwitches.switches1;
                if (switches11 != null && (switches11[1174] >> 5 & 1) > 0) {
                    final SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9398);
                    if (result.isSupported) {
                        return;
                    }
                }
                Log.i(TAG, "mount loadLibrary start");
                // Both loads always run, and logging to file needs both to succeed. The combined
                // result is stored in LogConfig whether it is true or false.
                boolean stc = NativeLibLoader.loadNativeLibrary("c++_shared");
                boolean nativeLib = NativeLibLoader.loadNativeLibrary("");
                boolean nativeLibOK = stc && nativeLib;
                LogConfig.INSTANCE.setNativeLibLoaded(nativeLibOK);
                if (nativeLibOK) {
                    // bridge: xlog -> Log -> log
                    try {
                        // The cache directory is passed as both the cache and the log directory.
                        // Xlog is opened before setLogImp, so Log never points at an
                        // implementation that has not been opened.
                        Xlog.open(false,
                                1, 0,
                                cacheDir, cacheDir, "", "");
                        Log.setLogImp(new Xlog());
                        // Console output is on unless the app reports low memory.
                        setConsoleLog(!App.getInstance2().isLowMemory());
                        // Sent only after opening has succeeded. Any failure above skips it, and
                        // the Throwable is swallowed so the worker never throws.
                        mainHandler.sendEmptyMessage(1000);
                    } catch (Throwable ignore) {
                    }
                }
            }
        });
        // Uses android.util.Log directly, because the worker may not yet have opened Xlog when
        // this line runs.
        android.util.Log.i(TAG, StringUtils.format("mount progress:%s cacheDir:%s namespace:%s", processName, cacheDir, namespace));
    }

    public void release() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1182] >> 0 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9457);
            if (result.isSupported) {
                return;
            }
        }
        // The helper is stopped first, so it can request no flush while the appender is being
        // closed.
        if (xLogInstance != null) {
            xLogInstance.stop();
            xLogInstance = null;
        }
        // The flush runs synchronously on the caller's thread, while the close is queued to a pool
        // thread.
        flush();
        closeAppender();
    }

    /**
     * 开关logCat输出
     */
    public void setConsoleLog(boolean open) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1179] >> 1 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(open, this, 9434);
            if (result.isSupported) {
                return;
            }
        }
        android.util.Log.i(TAG, "setConsoleLogOpen open:" + open);
        Log.setConsoleLogOpen(open);
    }

    /**
     * 停止写入文件
     */
    public void closeAppender() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1181] >> 4 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9453);
            if (result.isSupported) {
                return;
            }
        }
        // The close runs on a pool thread, so closeAppender returns before the appender is
        // actually closed.
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {
            @Override
            public void run() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1173] >> 7 & 1) > 0) {
                    final SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9392);
                    if (result.isSupported) {
                        return;
                    }
                }
                Log.appenderClose();
            }
        });
    }

    @Override
    public void onFlushRequested(LyricHelper instance) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1182] >> 5 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(instance, this, 9462);
            if (result.isSupported) {
                return;
            }
        }
        // Flushes synchronously, blocking the thread the helper calls this on until the write
        // completes.
        Log.appenderFlushSync(true);
    }

}
