/*
 * Keeps one shared upgrade controller that passes delayed and immediate update checks to an
 * UpgradeChecker and sends a version report at most once per day and version. Each public method
 * first tests one bit of SwordSwitches.switches1. When that bit is set and SwordProxy reports the
 * call as supported, the proxy's handling replaces the method body. The one checker is created
 * with the manager and shared by every method, including the runner registered with the message
 * bus.
 */
package cn.zenrevik.mod.upgrade;

import android.text.TextUtils;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.KwDate;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.messaging.MessageBus;

public class UpgradeManager {

    private final UpgradeChecker checker = new UpgradeChecker();
    private static UpgradeManager instance;

    private UpgradeManager() {
        new UpgradeTask();
    }


    /**
     * Synchronized so that concurrent first calls build only one instance; a result from the proxy
     * is returned without being stored in instance.
     */
    public static synchronized UpgradeManager getInstance() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[799] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 6396);
            if (result.isSupported) {
                return (UpgradeManager) result.result;
            }
        }
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    public void scheduleCheck() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[800] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6402).isSupported) {
            return;
        }
        // The delayed check runs only when the message bus calls this runner, not while
        // scheduleCheck itself runs.
        MessageBus.getInstance().addCodeListener(1000, new MessageBus.Runner() {
            @Override
            public void call() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[797] >> 6 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 6383).isSupported) {
                    return;
                }
                checker.checkDelayed();
            }
        });
    }

    public void refresh() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[800] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6404).isSupported) {
            return;
        }
        checker.checkNow();
    }

    /**
     * 版本活跃上报
     */
    public void reportDailyVersion() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[801] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6409).isSupported) {
            return;
        }
        String currentDate = new KwDate().getDateString();
        String lastReportDate = ConfigFacade.getString("appconfig", "key_report_daily_version_time", "");
        String currentVersion = ActivityUtils.version;
        String oldVersion = ConfigFacade.getString("appconfig", "key_report_daily_version_cache", "");
        // A report goes out when the date or the version has changed: with stored date D and
        // version V, a second call on D with V skips, while an upgrade to V2 on D reports again.
        if (!TextUtils.equals(currentVersion, oldVersion)
                || !TextUtils.equals(currentDate, lastReportDate)) {
            // Both values are stored before reportVersion runs, so a report that fails is not
            // retried for that date and version.
            ConfigFacade.setString("appconfig", "key_report_daily_version_time", currentDate, false);
            ConfigFacade.setString("appconfig", "key_report_daily_version_cache", currentVersion, false);
            checker.reportVersion();
        }
    }
}
