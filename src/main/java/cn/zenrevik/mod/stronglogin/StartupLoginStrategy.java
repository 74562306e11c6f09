/*
 * Decides whether a forced login is due at startup, allowing a set number of forced logins per
 * repeating cycle of days. Settings and cycle progress live in the stronglogin config section and
 * are reloaded by the constructor. A question from checkStartupNeedLogin waits in callback until
 * onConfigReceived or onStartup runs applyConfig. applyConfig rolls the cycle forward and then
 * answers through notifyResult.
 */
package cn.zenrevik.mod.stronglogin;

import cn.zenrevik.base.bean.TrackInfo2;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.KwDate;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class StartupLoginStrategy implements LoginConfigListener {

    private static final String TAG = "StartupStrongLogin";

    /**
     * Pending question; cleared once answered, and a newer call overwrites an unanswered one.
     */
    private LoginCallback callback;
    private boolean configLoaded;

    /**
     * Stamp of the last adopted config; a received entry with a different timeMillis replaces all
     * stored values.
     */
    private long startupTimestamp;

    /**
     * Forced logins allowed per cycle, taken from the entry's width; 0 turns the strategy off.
     */
    private int startupFrequency;

    /**
     * Cycle length in days, taken from the entry's height.
     */
    private int startupCycle;

    private long cycleStart;

    /**
     * Forced logins left in this cycle; persisted on each decrement so restarts keep the count.
     */
    private int remaining;

    public StartupLoginStrategy() {
        startupTimestamp = ConfigFacade.getLong("stronglogin", "sl_conf_startup_timestamp", 0);
        startupFrequency = ConfigFacade.getInt("stronglogin", "sl_conf_startup_frequency", 0);
        startupCycle = ConfigFacade.getInt("stronglogin", "sl_conf_startup_cycle", 0);
        cycleStart = ConfigFacade.getLong("stronglogin", "sl_startup_cycle_start", 0);
        remaining = ConfigFacade.getInt("stronglogin", "sl_startup_remaining", 0);
    }

    private void notifyResult() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1531] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 12254).isSupported) {
            return;
        }
        if (callback == null) {
            return;
        }
        if (UserInfoNative.isLoggedIn()) {
            // 已经登录，不需要登录
            callback.onResult(false);
            callback = null;
            return;
        }
        // Before any config or fallback has been applied, the callback stays pending; applyConfig
        // answers it later.
        if (!configLoaded) {

            return;
        }

        // 关闭策略，都不需要登录。
        if (startupFrequency == 0) {
            callback.onResult(false);
            callback = null;
            return;
        }

        if (UserInfoManager.getInstance().isLoginExempt()) {
            callback.onResult(false);
            callback = null;
            return;
        }

        // With frequency 2, the first two startups of a cycle get true and later ones get false
        // until the cycle rolls over.
        if (remaining > 0) {
            remaining--;
            ConfigFacade.setInt("stronglogin", "sl_startup_remaining", remaining, false);
            callback.onResult(true);
        } else {
            callback.onResult(false);
        }
        callback = null;
    }

    private void applyConfig(long fetchTime) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1529] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(fetchTime, this, 12237).isSupported) {
            return;
        }
        Logger2.info(TAG, "onSlConfig fetched " + fetchTime);

        if (startupFrequency == 0) {
            configLoaded = true;
            notifyResult();
            return;
        }

        long dateTime;
        // -1 comes from onStartup when no server data exists, so the local day start is used and
        // the check against a later stored start is skipped.
        if (fetchTime == -1) {
            dateTime = KwDate.toDayStart(System.currentTimeMillis());
        } else {
            dateTime = KwDate.toDayStart(fetchTime);
            // A stored start one day or more after the server date restarts the cycle on that date
            // with a full count.
            if (cycleStart - dateTime >= 1000 * 60 * 60 * 24) {
                Logger2.info(TAG, "cycle start time " + cycleStart + ", current time " + dateTime);
                cycleStart = dateTime;
                ConfigFacade.setLong("stronglogin", "sl_startup_cycle_start", cycleStart, false);
                remaining = startupFrequency;
                ConfigFacade.setInt("stronglogin", "sl_startup_remaining", remaining, false);
            }
        }

        // The long literal keeps the product from overflowing int: 30 days is 2,592,000,000 ms,
        // above 2,147,483,647. Example: a 7-day cycle started on day 0 rolls over on day 7,
        // resetting remaining to the frequency.
        if (dateTime - cycleStart >= 1000L * 60 * 60 * 24 * startupCycle) {
            cycleStart = dateTime;
            ConfigFacade.setLong("stronglogin", "sl_startup_cycle_start", cycleStart, false);
            remaining = startupFrequency;
            ConfigFacade.setInt("stronglogin", "sl_startup_remaining", remaining, false);
        }
        this.configLoaded = true;
        notifyResult();
    }

    @Override
    public void onStartup() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1528] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 12227).isSupported) {
            return;
        }
        applyConfig(-1);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onConfigReceived(TrackInfo2 info) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1526] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(info, this, 12216).isSupported) {
            return;
        }
        // 配置有更新
        if (info.timeMillis != startupTimestamp) {
            // 刷新配置～
            startupFrequency = info.width;
            ConfigFacade.setInt("stronglogin", "sl_conf_startup_frequency", startupFrequency, false);
            startupCycle = info.height;
            ConfigFacade.setInt("stronglogin", "sl_conf_startup_cycle", startupCycle, false);
            cycleStart = KwDate.toDayStart(info.fileId);
            ConfigFacade.setLong("stronglogin", "sl_startup_cycle_start", cycleStart, false);
            remaining = startupFrequency;
            ConfigFacade.setInt("stronglogin", "sl_startup_remaining", remaining, false);
            startupTimestamp = info.timeMillis;
            ConfigFacade.setLong("stronglogin", "sl_conf_startup_timestamp", startupTimestamp, false);
        }
        // fileId serves as the fetch time for the cycle checks, whether or not the settings
        // changed.
        applyConfig(info.fileId);
    }

    /**
     * 询问启动强登是否需要登录
     *
     * @param callback true -- 需要登录
     */
    public void checkStartupNeedLogin(LoginCallback callback) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1529] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(callback, this, 12234).isSupported) {
            return;
        }
        Logger2.info(TAG, "isStartupNeedLogin");
        this.callback = callback;
        notifyResult();
    }
}
