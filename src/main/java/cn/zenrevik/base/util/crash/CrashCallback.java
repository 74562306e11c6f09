package cn.zenrevik.base.util.crash;

import android.content.Context;

/** A crash reporting service that CrashDispatcher hands the app's process and user to. */
public interface CrashCallback {

    void init(Context context, String processName);

    void setDeviceId(Context context, String deviceId);

    void setUserId(Context context, String accessToken);
}
