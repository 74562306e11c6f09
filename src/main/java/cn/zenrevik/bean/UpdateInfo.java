/*
 * Holds an app update offer: version, download address, hint text and cancel-click count, plus
 * force and update flags that only the setters change. load fills the first four fields from a
 * config section named by the caller, and save writes version, source and hint back to such a
 * section, so save does not persist cancleTimes, force or update. isInvalid and
 * createInstallerName derive their results from newVersion and downUrl. Each method that is not a
 * plain accessor first checks one bit of SwordSwitches.switches1; when that bit is set and
 * SwordProxy reports isSupported, it returns the proxy's result instead of running its own body.
 */
package cn.zenrevik.bean;

import android.text.TextUtils;

import app.log.SafeLogger;

import cn.zenrevik.changtingkit.config.ConfigFacade;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UpdateInfo extends cn.zenrevik.bean.ExtraBean {
    private String downUrl;
    private String newVersion;
    private String tips;
    private int cancleTimes;

    private boolean force;
    private boolean update;

    public String createInstallerName() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1333] >> 6 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 10671);
            if (_ret.isSupported) return (String) _ret.result;
        }

        // The fixed prefix is stripped from newVersion before being prepended, so it appears
        // exactly once: a newVersion of 9.1 and one of prefix+9.1 both give prefix9.1.apk, while a
        // null newVersion gives the prefix followed directly by .apk.
        return "KuwoTingShu_ar_" + (newVersion != null ? newVersion.replace("KuwoTingShu_ar_", "") : "") + ".apk";
    }

    public int getCancleTimes() {
        return cancleTimes;

    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getTips() {
        return tips;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isInvalid() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1329] >> 7 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 10640);
            if (_ret.isSupported) return (Boolean) _ret.result;
        }

        // True when either the version or the download address is null or empty, since
        // TextUtils.isEmpty treats null as empty.
        return TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(downUrl);
    }

    public boolean isUpdate() {
        return update;
    }

    public boolean load(String confList) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1331] >> 4 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(confList, this, 10653);
            if (_ret.isSupported) return (Boolean) _ret.result;
        }

        // A null or empty section name returns false and leaves every field unchanged.
        if (TextUtils.isEmpty(confList)) {
            return false;
        }
        newVersion = ConfigFacade.getString(confList, "version", "");
        downUrl = ConfigFacade.getString(confList, "source", "");
        cancleTimes = ConfigFacade.getInt(confList, "upgrade_cancle_click_times", 0);
        tips = ConfigFacade.getString(confList, "hint", "");
        // Turns the two-character sequence backslash-n stored in the config into a real line
        // break, so a hint stored as line1\nline2 displays on two lines.
        tips = tips.replace("\\n", "\n");
        return true;
    }

    public boolean save(String confList) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1330] >> 4 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(confList, this, 10645);
            if (_ret.isSupported) return (Boolean) _ret.result;
        }

        if (TextUtils.isEmpty(confList)) {
            return false;
        }

        SafeLogger.debug("kwTest", "save confSecName: " + confList + " newVersion:" + newVersion + " downUrl:" + downUrl + " tips:" + tips);
        // Each put is checked in turn and the first failure returns false at once, so a failure on
        // source leaves version already written and hint untouched.
        boolean ret = ConfigFacade.putString(confList, "version", newVersion, false);
        if (!ret) return false;

        ret = ConfigFacade.putString(confList, "source", downUrl, false);
        if (!ret) return false;

        ret = ConfigFacade.putString(confList, "hint", tips, false);
        if (!ret) return false;

        return true;
    }

    public void setCancleTimes(int cancleTimes) {
        this.cancleTimes = cancleTimes;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1332] >> 3 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 10660);
            if (_ret.isSupported) return (String) _ret.result;
        }

        return "  version=" + (newVersion == null ? "" : newVersion) + ", url=" + (downUrl == null ? "" : downUrl)
                + ", hint=" + (tips == null ? "" : tips);
    }

}
