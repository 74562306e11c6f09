/*
 * Holds the process-wide base app reference and brings up app services from the main thread. init
 * and initWithDefaults store the app, then run the singleton's start. start reads the package
 * flags, then startServices sets the cache directory, network state, device info and one manager;
 * on a full init it also sets up the database, parsers, the playback, cloud and subscribe managers
 * and the main service. initialized is set last. Most methods first test a bit of
 * SwordSwitches.switches1 and, when it is set and SwordProxy reports support, return the proxy's
 * result instead of running their own body.
 */
package app.core;

import android.app.Application;
import android.app.Notification;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.base.BaseKuwoApp;
import cn.zenrevik.base.cache.CacheManager2;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.changtingkit.db.DatabaseHelper;
import cn.zenrevik.changtingkit.mgr.cloud.CloudManager;
import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import cn.zenrevik.changtingkit.mgr.subscribe.SubscribeManager;
import cn.zenrevik.changtingkit.service.MainService;

import app.device.DeviceInfo;
import app.evronia.EvroniaManager;
import app.debug.ParserRegistry;
import app.log.SafeLogger;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class App2 {
    private static final String TAG = "App";
    /**
     * Volatile, so isInitialized on another thread sees the write made at the end of start; if
     * startServices throws, it stays false.
     */
    private static volatile boolean initialized;
    /**
     * Null until init or initWithDefaults runs, so getNotification and startServices throw
     * NullPointerException before then, while getApplication returns null.
     */
    private static BaseKuwoApp app;
    /**
     * A no-argument Handler binds to the Looper of the thread that loads this class, and throws if
     * that thread has none.
     */
    private static Handler mainHandler = new Handler();

    static {
        Thread.currentThread().getId();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Notification getNotification() {
        byte[] switches1 = SwordSwitches.switches1;
        // Shift binds tighter than &, so this reads bit 5 of byte 1335; a byte of 0x20 gives 1 and
        // hands the call to the proxy.
        if (switches1 != null && (switches1[1335] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10686);
            if (result.isSupported) {
                return (Notification) result.result;
            }
        }
        return app.createNotification();
    }

    public static Application getApplication() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1331] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10655);
            if (result.isSupported) {
                return (Application) result.result;
            }
        }
        return app == null ? null : app.getApplication();
    }

    /**
     * The JVM initialises this holder once, on first access from getInstance, so the instance is
     * created lazily.
     */
    private static class InstanceHolder {
        private static App2 INSTANCE = new App2();
    }

    private App2() {

    }

    public static App2 getInstance() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1331] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10652);
            if (result.isSupported) {
                return (App2) result.result;
            }
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * When the proxy handles the call it returns at once, so app stays unset and start never runs.
     */
    public static void init(BaseKuwoApp kuwoApp, boolean bindService) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1332] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{kuwoApp, bindService}, null, 10659).isSupported) {
            return;
        }
        // A second call only logs; it still replaces app and runs start again.
        if (app != null) {
            SafeLogger.warn("", "");
        }
        // The thread check comes before app is stored, so a call off the main thread throws
        // RuntimeException and changes nothing.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new RuntimeException("只能在主线程初始化");
        }
        app = kuwoApp;
        getInstance().start(true, bindService);
    }

    private void startServices(boolean fullInit, boolean bindService) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1334] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{fullInit, bindService}, this, 10679).isSupported) {
            return;
        }
        // Services start in a fixed order: cache directory, network state, device info, then the
        // manager that receives app and the two AppConstants values.
        CacheManager2.setCacheDir(CacheDirPaths.getDirectory(3));
        NetworkStateUtil.init(true);
        DeviceInfo.initAppInfo();
        EvroniaManager.init(app.getApplication(), fullInit, AppConstants.getEmptyString(), AppConstants.getDefaultCode());
        // fullInit is false when initWithDefaults is used, which skips the database, parsers,
        // managers and MainService, and with them the bindService flag.
        if (fullInit) {
            DatabaseHelper.init(getApplication());
            ParserRegistry.registerParsers();
            PlayControlManager.getInstance().init();
            CloudManager.getInstance().init();
            SubscribeManager.getInstance().init();
            MainService.start(bindService);
        }
    }

    /**
     * Same guards as init, but it starts only the basic services and never binds the service.
     */
    public static void initWithDefaults(BaseKuwoApp kuwoApp) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1333] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(kuwoApp, null, 10665).isSupported) {
            return;
        }
        if (app != null) {
            SafeLogger.warn("", "");
        }
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new RuntimeException("只能在主线程初始化");
        }
        app = kuwoApp;
        getInstance().start(false, false);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    private void start(boolean fullInit, boolean bindService) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1334] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{fullInit, bindService}, this, 10673).isSupported) {
            return;
        }
        // Package flags are read first, services started next, and initialized is set only after
        // both return.
        setAppParam();
        startServices(fullInit, bindService);
        initialized = true;
    }

    private void setAppParam() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1334] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 10675).isSupported) {
            return;
        }
        try {
            int i = 0 | getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).applicationInfo.flags;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, so start goes on to startServices.
            Logger2.d(TAG, " m:setAppParam " + e.getMessage());
        }
    }
}
