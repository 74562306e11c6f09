/*
 * Reads three integer settings from the PreferenceStore singleton and normalises them where
 * needed. Each getter first checks its own bit in SwordSwitches.switches1. If the bit is set and
 * SwordProxy reports the call supported, the getter returns the proxy result. Otherwise it reads
 * the stored value with its own default.
 */
package app.settings;

import cn.zenrevik.base.util.AppUtil;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AppSettings {
    public static boolean isSupported() {
        return true;
    }

    public static int getDownloadSetting() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[779] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 6236);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        int value = PreferenceStore.getInstance().getInt("setting_download", 0);
        // Values of 10 or more keep only their last decimal digit, e.g. 23 becomes 3 and 17
        // becomes 7.
        if (value >= 10) {
            value %= 10;
        }
        // Anything outside 0 to 4 falls back to 0, so 17 ends as 0, and any negative stored value
        // also gives 0.
        return value >=0 && value <=4 ? value : 0;
    }

    public static int getExitDialogSetting() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[784] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 6277);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Returned exactly as stored, default 0, with no range check.
        return PreferenceStore.getInstance().getInt("showExitDialog", 0);
    }

    public static int getVerticalNumber() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[782] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 6260);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        int value = PreferenceStore.getInstance().getInt("isVerticalNumber", 3);
        // Default 3; a stored 0 is replaced by AppUtil's default vertical number, while any other
        // value passes through.
        return value == 0 ? AppUtil.getDefaultVerticalNumber() : value;
    }

}
