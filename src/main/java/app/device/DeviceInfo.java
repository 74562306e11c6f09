package app.device;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.core.App2;
import app.core.AppConstants;
import app.log.SafeLogger;

import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.SignatureUtils;
import cn.zenrevik.base.util.UidStore;
import cn.zenrevik.changtingkit.config.ConfigFacade;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.Random;

import loader.LibraryLoader;

public class DeviceInfo {
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static String deviceId = "";
    /** The device id, as sent with every request (set by getDeviceId). */
    public static String DEVICE_ID = "";
    /** The channel the app was installed from, with its version. */
    public static final String INSTALL_SOURCE = "C_APK_guanwang_6.3.9.40";
    public static final String VERSION_CODE = "6.3.9.40";
    public static String model = "";
    public static String device = "";
    public static String versionTag = "";
    public static String cacheKeyBase = "";
    public static String cacheKeyFull = "";
    private static String packageName = "";
    private static String signatureSha1 = "";
    private static String androidId;

    static {
        LibraryLoader.load("", "");
        androidId = "";
    }

    // Replaces empty or well-known placeholder ids with a random one
    private static String sanitizeId(String id) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1397] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(id, null, 11182);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (TextUtils.isEmpty(id) || "012345678912345".equals(id) || "111111111111111".equals(id) || "00000000".equals(id) || "000000000000000".equals(id) || "0000000000000000".equals(id) || "00:00:00:00:00:00".equals(id) || "02:00:00:00:00:00".equals(id)) {
            return generateRandomId();
        }
        if ("Unknown".equalsIgnoreCase(id) || "9774d56d682e549c".equalsIgnoreCase(id)) {
            return generateRandomId();
        }
        return id;
    }

    public static void initUid() {
        if (!(SwordSwitches.switches1 == null || (SwordSwitches.switches1[1395] >> 4 & 1) <= 0 || !SwordProxy.proxyOneArg(null, null, 11165).isSupported)) {
            return;
        }
        String uid = ConfigFacade.getString("appconfig", "appuid", "");
        SafeLogger.info("UidFetcher", "appUid = " + uid);
        UidStore.saveUid(uid);
    }

    public static String getAndroidId() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1396] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 11172);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        androidId = ConfigFacade.getString("appconfig", "android_id", null);
        if (!TextUtils.isEmpty(androidId)) {
            SafeLogger.verbose("getAndroidId", "ANDROID_ID ConfMgr:" + androidId);
            return androidId;
        }
        try {
            androidId = Settings.System.getString(App2.getApplication().getContentResolver(), "android_id");
            SafeLogger.verbose("getAndroidId", "ANDROID_ID System:" + androidId);
        } catch (Exception e) {
        }
        androidId = sanitizeId(androidId);
        ConfigFacade.putString("appconfig", "android_id", androidId, false);
        return androidId;
    }

    public static String getAppUid() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1395] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 11161);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String uid = ConfigFacade.getString("appconfig", "appuid", "");
        if (TextUtils.isEmpty(uid) || uid.equals("0")) {
            initUid();
        }
        return uid;
    }

    public static String getDeviceId() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1399] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 11197);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = fetchDeviceId();
        DEVICE_ID = deviceId;
        return deviceId;
    }

    public static String fetchDeviceId() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1400] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 11202);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String newId = ConfigFacade.getString("appconfig", "new_device_id", null);
        if (!TextUtils.isEmpty(newId)) {
            return newId;
        }
        String storedId = loadDeviceId();
        if (!TextUtils.isEmpty(storedId)) {
            return storedId;
        }
        String generatedId = sanitizeId(storedId);
        saveDeviceId(generatedId);
        return generatedId;
    }

    public static String getPackageName2() {
        return packageName;
    }

    public static String getSignatureSha1() {
        return signatureSha1;
    }

    public static String getCacheKey() {
        return cacheKeyFull;
    }

    public static void initAppInfo() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1393] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, null, 11152).isSupported) {
            return;
        }
        packageName = App2.getApplication().getPackageName();
        signatureSha1 = SignatureUtils.getPackageSignatureHash(App2.getApplication(), getPackageName2(), "SHA1");
        versionTag = "" + AppConstants.getDefaultCode();
        cacheKeyBase = "kwplayer_carct_ar_" + versionTag;
        cacheKeyFull = cacheKeyBase + "_" + AppConstants.getEmptyString();
        getDeviceId();
        initScreenSize();
        initModel();
        initDevice();
        getAppUid();
    }

    private static String generateRandomId() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1398] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 11190);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        Random random = new Random(System.currentTimeMillis());
        int factor = random.nextInt(5);
        if (factor == 0) {
            factor = 1;
        }
        int lowBound = factor * 10000;
        int head = random.nextInt(lowBound) + lowBound;
        int tailFactor = random.nextInt(5);
        return new StringBuilder().append(head).append(random.nextInt((tailFactor + 5) * 100000) + (tailFactor + 5) * 100000).toString();
    }

    private static String loadDeviceId() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1400] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 11207);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String id = ConfigFacade.getString("appconfig", "device_id", null);
        if (TextUtils.isEmpty(id)) {
            id = FileUtils.readFile(CacheDirPaths.getDirectory(10) + File.separator + "device_id.text");
            if (!TextUtils.isEmpty(id)) {
                ConfigFacade.putString("appconfig", "device_id", id, false);
            }
        }
        return id;
    }

    private static void saveDeviceId(String id) {
        if (!(SwordSwitches.switches1 == null || (SwordSwitches.switches1[1401] >> 6 & 1) <= 0 || !SwordProxy.proxyOneArg(id, null, 11215).isSupported)) {
            return;
        }
        ConfigFacade.putString("appconfig", "device_id", id, false);
        FileUtils.writeFile(CacheDirPaths.getDirectory(10) + File.separator + "device_id.text", id);
    }

    public static void initScreenSize() {
        if (!(SwordSwitches.switches1 == null || (SwordSwitches.switches1[1402] >> 4 & 1) <= 0 || !SwordProxy.proxyOneArg(null, null, 11221).isSupported)) {
            return;
        }
        screenWidth = App2.getApplication().getResources().getDisplayMetrics().widthPixels;
        screenHeight = App2.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    private static void initModel() {
        if (!(SwordSwitches.switches1 == null || (SwordSwitches.switches1[1403] >> 0 & 1) <= 0 || !SwordProxy.proxyOneArg(null, null, 11225).isSupported)) {
            return;
        }
        String buildModel = Build.MODEL;
        if (buildModel.contains(" ")) {
            model = buildModel.replaceAll(" ", "");
        } else {
            model = buildModel;
        }
    }

    private static void initDevice() {
        if (!(SwordSwitches.switches1 == null || (SwordSwitches.switches1[1403] >> 5 & 1) <= 0 || !SwordProxy.proxyOneArg(null, null, 11230).isSupported)) {
            return;
        }
        String buildDevice = Build.DEVICE;
        if (buildDevice.contains(" ")) {
            device = buildDevice.replaceAll(" ", "");
        } else {
            device = buildDevice;
        }
    }
}
