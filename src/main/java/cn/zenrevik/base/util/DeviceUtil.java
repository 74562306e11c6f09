/*
 * Counts app starts across processes by adding one to a stored counter once per process, and
 * describes the device from the Build fields.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.os.Build;

import cn.zenrevik.base.config.ConfigFacade;

/**
 * 设备信息与应用启动次数
 */
public class DeviceUtil {
    private static final String KEY_START_COUNT = "app_start_count";
    /**
     * -1 means the count has not been read in this process yet; the first getStartCount call
     * replaces it with a count of 1 or more.
     */
    private static int startCount = -1;

    /**
     * 本进程第一次调用时把启动次数加一并保存，之后返回同一个值；1 表示首次启动
     */
    public static synchronized int getStartCount() {
        if (startCount < 0) {
            startCount = ConfigFacade.getInt("appconfig", KEY_START_COUNT, 0) + 1;
            // The new count is saved before it is returned so that the next process builds on it:
            // a stored 4 gives 5 now, and the next process reads 5 and returns 6.
            ConfigFacade.setInt("appconfig", KEY_START_COUNT, startCount, false);
        }
        return startCount;
    }

    /** 厂商、型号与系统版本，如 "Google Pixel 7 (Android 14, API 34)" */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ", API "
                + Build.VERSION.SDK_INT + ")";
    }
}
