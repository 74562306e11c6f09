/*
 * Finds the name of the current process and compares it with a target name or the app's package
 * name. getProcessName tries three sources in order: /proc/<pid>/cmdline, reflection into the
 * Application's loaded-APK thread object, and ActivityManager's list of running processes. It
 * stores the first non-empty answer in the static processName. isMainProcess reads that same cache
 * and may fill it through the ActivityManager lookup. Every method first tests a bit in
 * SwordSwitches.switches1 and returns SwordProxy's result instead when the proxy reports the call
 * as supported.
 */
package cn.zenrevik.base.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.zenrevik.application.App;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import loader.LibraryLoader;

public class ProcessUtils {

    static {
        // Runs once when the class initializes, before any method here can be called.
        LibraryLoader.load("", "");
    }

    /**
     * Cache shared by getProcessName and isMainProcess. Null or empty means no name has been found
     * yet, so the next call runs the lookups again.
     */
    private static String processName = null;

    public static String getProcessName() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1255] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10047);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The assignment inside the condition runs only when the cache is empty, so a cached name
        // skips the file read. A non-empty cmdline result is cached and returned at once.
        if (!TextUtils.isEmpty(processName) || !TextUtils.isEmpty(processName = getProcessNameFromCmdline())) {
            return processName;
        }
        if (!TextUtils.isEmpty(processName = getProcessNameByReflection())) {
            return processName;
        }
        // Last resort. It needs App.getContext() to be available and asks the system for every
        // running process.
        if (!TextUtils.isEmpty(processName = getProcessNameByPid(App.getContext(), android.os.Process.myPid()))) {
            return processName;
        }
        // Reached when all three lookups gave null or empty text. The cache then holds that empty
        // result, so the next call retries.
        return null;
    }

    public static String getProcessNameByPid(Context context, int pid) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1259] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{context, pid}, null, 10079);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (context != null) {
            ActivityManager localActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = localActivityManager.getRunningAppProcesses();
            // A null list, a pid with no match and a null context all give an empty string rather
            // than null.
            if (runningApps == null) {
                return "";
            }

            for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningApps) {
                if (appProcessInfo.pid == pid) {
                    return appProcessInfo.processName;
                }
            }
        }
        return "";
    }

    private static String getProcessNameFromCmdline() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1257] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10061);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        BufferedReader reader = null;
        String processName = null;
        try {
            // The cmdline file has no newline, so readLine returns all of it. trim then strips the
            // trailing NUL bytes, because String.trim removes every character at or below U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }

    private static String getProcessNameByReflection() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1256] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10052);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String processName = null;
        try {
            // Application.mLoadedApk.mActivityThread.getProcessName()
            Application app = App.getContext();
            // A missing field or method, an access failure or a null step throws. The empty catch
            // swallows it and the method returns null, so getProcessName falls through to the
            // ActivityManager lookup.
            Field loadedApkField = app.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(app);
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object activityThread = activityThreadField.get(loadedApk);
            Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
            processName = (String) getProcessName.invoke(activityThread);
        } catch (Exception e) {
        }
        return processName;
    }

    public static boolean isCurrentProcess(Context context, String targetProcess) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1259] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{context, targetProcess}, null, 10075);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Compares against a fresh ActivityManager lookup, not the cache. A null targetProcess
        // yields false because equals(null) is false.
        return getProcessNameByPid(context, android.os.Process.myPid()).equals(targetProcess);
    }

    public static boolean isMainProcess(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1255] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(context, null, 10043);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Fills the shared cache only from the ActivityManager lookup, so the cache can end up
        // holding an empty string, which does not match a real package name.
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameByPid(context, android.os.Process.myPid());
        }
        // The main process is the one whose name equals the package name. For example, a process
        // named "pkg" matches package "pkg" while "pkg:push" does not. A null context gives a null
        // package name and so returns false.
        String packageName = context != null ? context.getPackageName() : null;
        if (processName != null) {
            return processName.equals(packageName);
        } else {
            return false;
        }
    }
}
