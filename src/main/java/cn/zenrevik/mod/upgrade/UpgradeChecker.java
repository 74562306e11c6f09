package cn.zenrevik.mod.upgrade;

import cn.zenrevik.base.log.LogReporter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ActivityUtils;

/**
 * Checks for a newer version of the app and reports the version in use. The content server
 * offers no upgrade, so a check finds none.
 */
public class UpgradeChecker {

    private static final String TAG = "UpgradeChecker";

    /** The check that runs a while after start-up. */
    public void checkDelayed() {
        checkNow();
    }

    public void checkNow() {
        Logger2.info(TAG, "version " + ActivityUtils.getAppVersion() + ": no upgrade offered");
    }

    /** Reports the version in use (once a day, see UpgradeManager). */
    public void reportVersion() {
        LogReporter.report("VERSION", "VER:" + ActivityUtils.getAppVersion(), 0);
    }
}
