/*
 * Keeps at most one crash-reporting handler for the process and passes device and user identifiers
 * on to it. install must run first. It creates the handler only when platform is 1 and none exists
 * yet, then calls its init; until then refresh and attach do nothing. Each method first checks a
 * bit in SwordSwitches.switches1, and when that bit is set and SwordProxy reports the call as
 * supported, it returns without running its own body.
 */
package cn.zenrevik.base.util.crash;

import android.content.Context;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CrashDispatcher {

    /**
     * volatile so that the unsynchronized reads in refresh and attach see the handler assigned
     * inside the synchronized install.
     */
    private static volatile CrashCallback handler;

    public static synchronized void install(Context context, String processName, int platform) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[80] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, processName, Integer.valueOf(platform)}, null, 645).isSupported) {
            return;
        }
        // A repeated install keeps the first handler, and the process name and platform of later
        // calls are ignored.
        if (handler != null) {
            return;
        }
        // Any other platform value leaves handler null, so init is skipped and later refresh and
        // attach calls have no effect.
        if (platform == 1) {
            handler = new WebViewCrashReporter();
        }
        if (handler != null) {
            handler.init(context, processName);
        }
    }

    public static void refresh(Context context, String deviceId) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[81] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, deviceId}, null, 654).isSupported) {
            return;
        }
        if (handler != null) {
            handler.setDeviceId(context, deviceId);
        }
    }

    public static void attach(Context context, String accessToken) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[82] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, accessToken}, null, 660).isSupported) {
            return;
        }
        if (handler != null) {
            handler.setUserId(context, accessToken);
        }
    }
}
