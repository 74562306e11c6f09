package cn.zenrevik.kwmusiccar;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Process;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.zenrevik.application.App;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusiccar.util.AppActivityManager;

/**
 * The application class of the car build. Besides App's start-up it answers where the app is (in
 * the foreground, in car mode), keeps the test-environment and privacy switches, and checks the
 * keys that other apps present when they drive this one.
 */
public class KwApp extends App implements ViewModelStoreOwner {

    private static final String TAG = "KwApp";

    /**
     * The key that other apps must present (kuwo_key) and that callers of the car SDK are checked
     * against. This build is issued none, so every key is refused.
     */
    private static final String APP_KEY = null;

    private static KwApp instance;

    private long appStartTime;
    /** The view models that live as long as the app (the home page prefetch). */
    private final ViewModelStore viewModelStore = new ViewModelStore();

    public KwApp() {
        instance = this;
    }

    public static KwApp getInstance() {
        return instance;
    }

    public static Application getApp() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context D() {
        return instance;
    }

    @Override
    public void onCreate() {
        long begin = SystemClock.elapsedRealtime();
        super.onCreate();
        appStartTime = SystemClock.elapsedRealtime() - begin;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    /** How long (ms) the application's start-up took. */
    public long getAppStartTime() {
        return appStartTime;
    }

    public static boolean isForeground() {
        return AppActivityManager.getInstance().isForeground();
    }

    /** Whether the app's screens are up, so that views may be looked up. */
    public static boolean isUiReady() {
        return isForeground();
    }

    public boolean isReady() {
        return isUiReady();
    }

    public static boolean isCarMode() {
        UiModeManager ui = instance == null ? null : (UiModeManager) instance.getSystemService(Context.UI_MODE_SERVICE);
        return ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }

    /** Whether key is the app's key (see APP_KEY). */
    public static boolean isValidKey(String key) {
        return key != null && APP_KEY != null && APP_KEY.equals(key);
    }

    public static boolean checkKey(String key) {
        return isValidKey(key);
    }

    /** Whether a car SDK caller with this id may control the player. */
    public static boolean isAllowedCaller(String callerKey) {
        boolean allowed = isValidKey(callerKey);
        if (!allowed) {
            Logger2.warn(TAG, "caller refused");
        }
        return allowed;
    }

    public static void setLogEnabled(boolean enabled) {
        Logger2.setDebug(enabled);
    }

    public void setPrivacyAgreed(boolean agreed) {
        ConfigFacade.setBoolean("appconfig", "key_privacy_agreed", agreed, false);
    }

    public boolean isTestEnv() {
        return ConfigFacade.getBoolean("appconfig", "key_test_env", false);
    }

    public void setTestEnvironment(boolean test) {
        ConfigFacade.setBoolean("appconfig", "key_test_env", test, false);
    }

    /** Leaves the app: releases what exitApp releases, then ends the process. */
    public void exit() {
        exitApp();
        Process.killProcess(Process.myPid());
    }
}
