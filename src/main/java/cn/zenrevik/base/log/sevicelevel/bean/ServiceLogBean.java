/*
 * Holds the device, network, location, user and app fields that every service log line shares.
 * getLogString joins them after the subclass's getAct into one string of key:value pairs, most
 * separated by a pipe. Subclasses supply getAct and fill the fields through the setters;
 * PageLogBean and MusicLogBean extend the line by building on super.getLogString. A String field
 * that was never set prints as "null" and an int field as 0, while the user fields print their
 * defaults. The nested Builder and the static send method cover request logs built from an
 * HttpResult.
 */
package cn.zenrevik.base.log.sevicelevel.bean;

import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.evronia.EvroniaManager;
import cn.zenrevik.base.http.HttpResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ServiceLogBean extends BaseLogBean {
    private String actCode;
    private String androidId;
    private String from;
    private String imei2;
    private String village;
    private String province;
    private String source;
    private String devType;
    private String netType;
    private String devName;
    private String neSubType;
    private String devBrand;
    private String sourceExtra;
    private String cpuModel;
    private String devId;
    private String ranId;
    private String imei;
    private String cpuInfo;
    private String cpu;
    private String packTime;
    private int vipType;
    private int sourceType;
    private String userName = "";
    /**
     * -1 marks an unknown age and is printed as it is.
     */
    private int age = -1;
    private String idNumber = "";
    /**
     * A null birthday prints as an empty value instead of going through the formatter.
     */
    private Date birthday = null;
    private String phone = "";
    private String city;
    private String district;
    /**
     * Event time in milliseconds, as passed to new Date. An unset value of 0 formats as the epoch.
     */
    private long time;
    private String street;
    private String ranIdExtra;
    /**
     * One formatter shared by all instances. It formats both the event time and the birthday.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("");

    @Override
    public String getLogString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1183] >> 7 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9472);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Stored fields are mixed with values read at call time: package name and signature,
        // network type name, the cached value from EvroniaManager, channel, product and the
        // APK/SDK flag. A line built later can therefore differ even when no setter was called.
        // REPT is APK when AppInfoUtil.isApk is true and SDK otherwise.
        return "ACT:" + getAct() +
                ""
                + DATE_FORMAT.format(new Date(time)) +
                "|FROM:" + from +
                "|SRC:" + source +
                "" + sourceExtra +
                "" + sourceType +
                "|PACKTIME:" + packTime +
                "|PLAT:" + "" +
                "|PROD:" + "" +
                "|PACKAGENAME:" + ScreenUtils.getPackageName() +
                "|PACKAGESIGN:" + ScreenUtils.getPackageSign() +
                "|DEVTYPE:" + devType +
                "|DEV:" + devName +
                "" + devBrand +
                "|CPU:" + cpu +
                "" + cpuModel +
                "" + cpuInfo +
                "|IMEI:" + imei +
                "" + imei2 +
                "|DEVID:" + devId +
                "" + EvroniaManager.getCachedQ36() +
                "|ANDROID_ID:" + androidId +
                "|RANID:" + ranId +
                "" + ranIdExtra +
                "|USERNAME:" + userName +
                "|BIRTHDAY:" + (birthday == null ? "" : DATE_FORMAT.format(birthday)) +
                "" + age +
                "|IDBUNBER:" + idNumber +
                "|PHONE:" + phone +
                "" + NetworkStateUtil.getNetworkTypeName() +
                "|NE_TYPE:" + netType +
                "" + neSubType +
                "|PROVINCE:" + province +
                "|CITY:" + city +
                "|DISTRICT:" + district +
                "" + street + ";" + village +
                "|CHANNEL:" + AppInfoUtil.getChannel() +
                "|PRODUCT:" + AppInfoUtil.getProduct() +
                "|REPT:" + (AppInfoUtil.isApk() ? "APK" : "SDK") +
                "|ACT_CODE:" + actCode +
                "|VIP_TYPE:" + vipType;
    }

    /**
     * Supplies the ACT value of the line. PageLogBean and MusicLogBean also use it in their
     * warnings and handle a null return there.
     */
    public abstract String getAct();

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    /**
     * Milliseconds value that getLogString turns into a Date before formatting.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setNeSubType(String neSubType) {
        this.neSubType = neSubType;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setCpuModel(String cpuModel) {
        this.cpuModel = cpuModel;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setRanIdExtra(String ranIdExtra) {
        this.ranIdExtra = ranIdExtra;
    }

    public void setDevBrand(String devBrand) {
        this.devBrand = devBrand;
    }

    public void setPackTime(String packTime) {
        this.packTime = packTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRanId(String ranId) {
        this.ranId = ranId;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceExtra(String sourceExtra) {
        this.sourceExtra = sourceExtra;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The service log of one http request: its act (the kind of request) and how the request
     * went; a request task makes one (getLogBean) and sends it with the result.
     */
    public static class Builder extends LogEntry<Builder> {

        /**
         * The act names the kind of request and is handed unchanged to LogEntry.
         */
        public Builder(String act) {
            super(act);
        }

        /**
         * Records the request outcome through setHttpResult and returns that call's result, so
         * calls can be chained before send.
         */
        public Builder withResult(HttpResult result) {
            return setHttpResult(result);
        }
    }

    /** Reports the request's log; nothing for null. */
    public static void send(Builder builder) {
        if (builder != null) {
            builder.send();
        }
    }
}
