/*
 * Runs process startup for the application: onCreate sets up logging and configuration and fixes
 * the cache root name, then calls init2 before it asks CacheDirPaths for any directory. init2
 * queues a background job for network, storage and async app setup. It then loads the database,
 * player and user data in the main process, or calls a lighter helper in other processes. Both
 * methods, like the queued job, first check a SwordSwitches bit and return early when SwordProxy
 * reports the call as supported.
 */
package cn.zenrevik.unkeep.application;

import app.messaging.MessageBus;
import app.model.ListMgrHolder;

import android.app.Application;
import android.text.TextUtils;

import cn.zenrevik.application.App;
import cn.zenrevik.base.cache.CacheManager2;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.config.ConfigProvider;
import cn.zenrevik.base.config.LocalConfigHelper;
import cn.zenrevik.base.db.DbHelper;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.log.sevicelevel.ServiceLevelLogger;
import cn.zenrevik.base.log.xlog.XLogBoost;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.CacheDirUtil;
import cn.zenrevik.base.util.CpuTypeUtils;
import cn.zenrevik.base.util.CrashHandler;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ProcessUtils;
import cn.zenrevik.base.util.crash.CrashDispatcher;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.SdCardUtils;
import cn.zenrevik.base.utils.KpkUtil;
import cn.zenrevik.base.utils.X5Utils;
import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import cn.zenrevik.mod.download.video.VideoDownloadMgr;
import cn.zenrevik.mod.setting.SettingInitializer;
import cn.zenrevik.mod.userinfo.UserTypeCallback;
import cn.zenrevik.open.LyricsTask;
import cn.zenrevik.service.MainService;
import cn.zenrevik.unkeep.base.utils.ProcessInitHelper;
import cn.zenrevik.unkeep.base.utils.StartupHelper;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoLoader;
import cn.zenrevik.unkeep.vip.charge.VipManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import core.ContextInitializer;
import player.PlayerManager;
import audio.effect.SuperSoundFactory;

public class AppDelegate {
    private static final String TAG = "AppDelegate";
    /**
     * Set once by the constructor and passed to each subsystem below that needs a Context.
     */
    private Application application;

    public AppDelegate(Application application) {
        this.application = application;
    }

    public void onCreate(boolean isMainProcess) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1727] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(isMainProcess, this, 13817).isSupported) {
            return;
        }
        // Logging comes up first so every later step can log, and the default config provider is
        // installed before LocalConfigHelper.init and the rest of startup run.
        Logger2.init();
        String mPackageName = this.application.getPackageName();
        ConfigFacade.setConfig(ConfigProvider.getDefault());
        LocalConfigHelper.init(this.application);
        // The root name is set before init2 runs and before getDirectory(3) is asked for the
        // CacheManager2 directory; an empty package name leaves the root name unchanged.
        if (!TextUtils.isEmpty(mPackageName)) {
            CacheDirPaths.setRootName(mPackageName);
        }
        init2(isMainProcess);
        CacheManager2.setCacheDir(CacheDirPaths.getDirectory(3));
        Logger3.info("KuwoMusic", "main: " + App.getInstance().getChannel());
        // The crash handler is installed, and made the default uncaught-exception handler for
        // every thread of this process, only when the app runs in several processes.
        if (App.getInstance().isMultiProcess()) {
            CrashHandler.installHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }
        // XLog is mounted under the current process name only when both the CpuTypeUtils check and
        // the AppInfoUtil XLog switch pass.
        if (CpuTypeUtils.isFunctionSupported(7) && AppInfoUtil.isXLogEnabled()) {
            XLogBoost.getInstance().mount(ProcessUtils.getProcessName());
        }
        SettingInitializer.init(this.application);
        // The main process sets up cache cleanup, service logging, MainService, video downloads,
        // lyrics, VIP, web views and remote config, while any other process only initialises play
        // control.
        if (isMainProcess) {
            KpkUtil.startFetch();
            SuperSoundFactory.INSTANCE.init(App.getContext());
            CacheDirPaths.clearDirectory(27);
            CacheDirUtil.init();
            ServiceLevelLogger.init();
            Logger2.info(TAG, "onCreate Try to Connect Service");
            MainService.start();
            String vinCode = ScreenUtils.getVinCode();
            VideoDownloadMgr.getInstance().init();
            // Lyrics are set up only when a non-empty VIN code is reported, and started only if
            // ScreenUtils also reports VIN support.
            if (!TextUtils.isEmpty(vinCode)) {
                Logger3.trace("LOG", "vincode： " + vinCode);
                LyricsTask.init();
                if (ScreenUtils.isVinSupported()) {
                    LyricsTask.start();
                }
            }
            VipManager.init();
            // Crash monitoring of the web views (platform 1: WebViewCrashReporter); WelcomeActivity
            // refreshes and attaches it later.
            CrashDispatcher.install(this.application, ProcessUtils.getProcessName(), 1);
            X5Utils.initX5(this.application);
            ConfigFacade.init();
        } else {
            PlayControlManager.getInstance().init();
        }
    }

    public void init2(boolean isMainProcess) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1729] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(isMainProcess, this, 13836).isSupported) {
            return;
        }
        Logger2.info(TAG, "init isMainProgress: " + isMainProcess);
        ScreenUtils.init(this.application);
        // Runs at once on the thread pool, so network state, SD-card mount handling, App.initAsync
        // and ScreenUtils.refresh proceed alongside the rest of init2; ScreenUtils.init has
        // already run before the job is queued.
        KwThreadPool.runJob(
                KwThreadPool.JobType.IMMEDIATELY,
                new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[1725] >> 0 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 13801).isSupported) {
                            return;
                        }
                        NetworkStateUtil.init(true);
                        SdCardUtils.registerMountReceiver();
                        Logger3.debug(TAG, "privacyAgreed: " + App.getInstance().isSplashEnabled());
                        App.getInstance().initAsync();
                        ScreenUtils.refresh();
                    }
                });
        ContextInitializer.init(this.application);
        HttpsURLConnection.setFollowRedirects(true);
        // DbHelper is initialised before the player, and PlayerManager.init runs before
        // ListMgrHolder, initMods and the play-delegate and local-manager accessors used below.
        if (isMainProcess) {
            StartupHelper.getInstance().start();
            // Stores the hash of a fresh random UUID as an int, so each main-process start writes
            // a new value.
            ConfigFacade.setInt("appconfig", "key_random_uuid", UUID.randomUUID().hashCode(), false);
            DbHelper.init(this.application);
            PlayerManager.init();
            ListMgrHolder.getListMgr();
            PlayerManager.initMods();
            UserInfoLoader.load();
            PlayerManager.getPlayDelegate().init(this.application);
            PlayerManager.getLocalMgr().load();
        } else {
            ProcessInitHelper.init();
        }
        // Runs in every process after the branch, followed by the user-type config load.
        Logger3.init();
        UserTypeCallback.getInstance().loadConfig();
    }
}
