/*
 * Manages a native sound-effect engine reached through SuperSoundJni. reset() prepares the
 * resource files, then loads the engine on a pool thread; setBandGain(), release() and the
 * ultimate-sound methods apply or clear effects through the effect manager and the play proxy.
 * Readiness lives in the initialized and initializing flags, while effect id, effect type and the
 * ultimate-sound switch persist in the SP_NAME config store, so setBandGain refuses while the
 * ultimate sound is on and openUltimateSound releases any active effect first. Most methods first
 * offer the call to SwordProxy when their switch bit is set and return early if it is handled.
 */
package cn.zenrevik.mod.audioeffect.supersound;

import android.util.Log;
import android.util.SparseArray;

import cn.zenrevik.base.config.ConfigFacade;
import player.PlayerManager;
import cn.zenrevik.application.App;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.CpuTypeUtils;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.ZipUtils;
import cn.zenrevik.mod.audioeffect.supersound.bean.KwSuperSoundItem;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.effect.supersound.SuperSoundEffectBean;

import com.tencent.qqmusic.supersound.SSRecommendItem;
import com.tencent.qqmusic.supersound.SuperSoundConfigure;
import com.tencent.qqmusic.supersound.SuperSoundJni;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SuperSoundManager implements SuperSoundController {

    private static final String TAG = "SuperSoundMgr";

    /**
     * Config store holding the effect id and type, the ultimate-sound flag, SuperSoundVersion, and
     * every key the engine writes through spListener.
     */
    public static final String SP_NAME = "sec_super_sound";

    /**
     * Last effect id saved by setBandGain; release() resets it to 0, and openUltimateSound treats
     * any value above 0 as an active effect.
     */
    public static final String KEY_EFFECT_ID = "key_effect_id";
    /**
     * Kept unchanged by release(), so the proxy is told which type to switch off.
     */
    public static final String KEY_EFFECT_TYPE = "key_effect_type";
    /**
     * Boolean ultimate-sound switch: set by openUltimateSound, cleared by closeUltimateSound, read
     * by isUltimateSoundOn.
     */
    public static final String KEY_ZP_EFFECT = "key_zp_effect";

    /**
     * Used both as the asset name and as the file name in the home cache directory, where
     * prepareFiles deletes it and copyAssetZip writes and unzips it.
     */
    private String zipName = "superSoundV3.zip";

    /**
     * Lazily built by getSoundItems from the native recommend list and reused while it holds at
     * least one item.
     */
    private List<KwSuperSoundItem> effectItems = null;

    /**
     * Set to true only in loadEngine, after the recommend folders are found and the native init
     * calls run; isSupported() returns it.
     */
    private boolean initialized = false;
    /**
     * Keeps reset() from starting a second job while a pool-thread job is still working; that job
     * clears it when it ends.
     */
    private boolean initializing = false;

    /**
     * The HTTP, unite-HTTP, effect and download hooks handed to SuperSoundConfigure in loadEngine
     * only log their arguments and do not invoke the callback objects passed in.
     */
    private SuperSoundConfigure.UniteHttpRequest uniteHttpRequest = new SuperSoundConfigure.UniteHttpRequest() {
        @Override
        public void requestUnite(String s, String s1, String s2, SuperSoundConfigure.UniteHTTPRequestCallback uniteHTTPRequestCallback) {
            // Guard used throughout: when the switch array is loaded and this bit is set, the call
            // and its arguments go to SwordProxy with a fixed id, and the local body is skipped if
            // the proxy reports it handled it.
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1453] >> 6 & 0x1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{s, s1, s2, uniteHTTPRequestCallback}, this, 11631).isSupported) {
                return;
            }
            Logger2.info(TAG, "requestUnite " + s + " " + s1 + " " + s2);
        }
    };
    private SuperSoundConfigure.HTTPRequest httpRequest = new SuperSoundConfigure.HTTPRequest() {
        @Override
        public void request(int i, String s, String s1, SuperSoundConfigure.HTTPRequestCallback httpRequestCallback) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1454] >> 7 & 0x1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(i), s, s1, httpRequestCallback}, this, 11640).isSupported) {
                return;
            }
            Logger2.info(TAG, "request " + s + " " + s1 + " " + s1);
        }
    };
    private SuperSoundConfigure.SetEffectCallback setEffectCallback = new SuperSoundConfigure.SetEffectCallback() {
        @Override
        public void onSetEffectCallback(int i, int i1, int i2) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1455] >> 0 & 0x1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(i), Integer.valueOf(i1), Integer.valueOf(i2)}, this, 11641).isSupported) {
                return;
            }
            Logger2.info(TAG, "onSetEffectCallback " + i + " " + i1 + " " + i2);
        }
    };
    private SuperSoundConfigure.Downloader downloader = new SuperSoundConfigure.Downloader() {
        @Override
        public void download(String s, String s1, SuperSoundConfigure.DownloaderCallback downloaderCallback) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1455] >> 4 & 0x1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{s, s1, downloaderCallback}, this, 11645).isSupported) {
                return;
            }
            Logger2.info(TAG, "download " + s + " " + s1 + " " + s1);
        }
    };
    /**
     * Stays null here and is passed to setCommonNotify as it is.
     */
    private SuperSoundConfigure.CommonNotify commonNotify = null;
    /**
     * Routes the engine's debug, info and error logs to Logger2 under this class's tag, with the
     * engine's own tag folded into the message text.
     */
    private SuperSoundConfigure.SuperSoundLog superSoundLog = new SuperSoundConfigure.SuperSoundLog() {
        @Override
        public void d(String s, String s1) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1456] >> 2 & 0x1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{s, s1}, this, 11651).isSupported) {
                return;
            }
            Logger2.debug(TAG, "s:" + s + " s1:" + s1);
        }

        @Override
        public void i(String s, String s1) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1457] >> 0 & 0x1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{s, s1}, this, 11657).isSupported) {
                return;
            }
            Logger2.info(TAG, "s:" + s + " s1:" + s1);
        }

        @Override
        public void e(String s, String s1) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1458] >> 3 & 0x1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{s, s1}, this, 11668).isSupported) {
                return;
            }
            Logger2.error(TAG, "s:" + s + " s1:" + s1);
        }

        @Override
        public void e(String s, String s1, Throwable throwable) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1457] >> 4 & 0x1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{s, s1, throwable}, this, 11661).isSupported) {
                return;
            }
            Logger2.error(TAG, "s:" + s + " s1:" + s1 + " throwable" + throwable.getMessage());
        }
    };

    /**
     * Gives the native engine a string key-value store backed by the SP_NAME config; getSP yields
     * null for a key never stored, and deleteSP writes a null value through setSP.
     */
    private SuperSoundConfigure.SPListener spListener = new SuperSoundConfigure.SPListener() {
        @Override
        public String getSP(String key) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1456] >> 5 & 0x1) > 0) {
                // When the proxy handles the call, its result is cast to String and returned in
                // place of the stored value.
                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(key, this, 11654);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return ConfigFacade.getString(SP_NAME, key, null);
        }

        @Override
        public void deleteSP(String key) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1457] >> 2 & 0x1) > 0 && SwordProxy.proxyOneArg(key, this, 11659).isSupported) {
                return;
            }
            setSP(key, null);
        }

        @Override
        public void setSP(String key, String values) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1456] >> 1 & 0x1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{key, values}, this, 11650).isSupported) {
                return;
            }
            ConfigFacade.setString(SP_NAME, key, values, false);
        }
    };

    private static SuperSoundManager instance;

    /**
     * Synchronized so two threads calling first at the same moment cannot each create an instance.
     */
    public static synchronized SuperSoundManager getInstance() {
        if (instance == null) {
            instance = new SuperSoundManager();
        }
        return instance;
    }

    public SuperSoundManager() {
        new SparseArray<>();
    }

    /**
     * Registers every callback with SuperSoundConfigure and the native functions. Then, only if
     * both recommend folders have entries, it initialises the native paths and engine and sets
     * initialized. With empty folders it returns leaving initialized false, so a later reset()
     * tries again.
     */
    private void loadEngine() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1467] >> 1 & 0x1) > 0 && SwordProxy.proxyOneArg(null, this, 11738).isSupported) {
            return;
        }
        Logger2.info(TAG, "_init: " + isSupported());
        // Once initialized is true the whole body is skipped, so callbacks are not registered and
        // the engine is not initialised a second time.
        if (!isSupported()) {
            SuperSoundConfigure.setSPListener(spListener);
            SuperSoundConfigure.setSuperSoundLog(superSoundLog);
            SuperSoundConfigure.setCommonNotify(commonNotify);
            SuperSoundConfigure.setDownloader(downloader);

            SuperSoundConfigure.setEffectCallback(setEffectCallback);
            SuperSoundConfigure.setHTTPRequest(httpRequest);
            SuperSoundConfigure.setUniteHTTPRequest(uniteHttpRequest);

            SuperSoundJni.supersound_register_func();

            String path = CacheDirPaths.getDirectory(22);
            if (checkRecommendFiles(path)) {
                // The same directory is passed as both path arguments; the two init results are
                // only logged, and initialized is set whatever they return.
                Logger2.info(TAG, "initPathResult : " + SuperSoundJni.supersound_init_path(path, path) + ", ssInit : " + SuperSoundJniUtils.initSuperSound());
                initialized = true;
                Logger2.info(TAG, "初始化成功");
            }
        }
    }

    //检查推荐文件目录是否存在且有子文件
    private boolean checkRecommendFiles(String path) {
        // The path is joined to the folder names with no separator added, so it must end with one:
        // "/x/ss/" gives "/x/ss/recommendbase" and "/x/ss/recommenddisplay". list() returns null
        // for a missing folder, which counts the same as an empty one.
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1468] >> 3 & 0x1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(path, this, 11748);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        File recommendbase = new File(path + "recommendbase");
        File recommenddisplay = new File(path + "recommenddisplay");
        String[] baseFiles = recommendbase.list();
        String[] baseFilesDisplay = recommenddisplay.list();
        if (baseFiles != null && baseFiles.length > 0
                && baseFilesDisplay != null && baseFilesDisplay.length > 0) {
            return true;
        } else {
            Logger2.info(TAG, "checkRecommendFileExist : " + recommenddisplay.getAbsolutePath() + "不存在或者没有子文件");
            Logger2.info(TAG, "checkRecommendFileExist : " + recommendbase.getAbsolutePath() + "不存在或者没有子文件");
        }
        return false;
    }

    /**
     * Returns true only when the stored SuperSoundVersion is at least 3 and both recommend folders
     * have entries. Otherwise reset() falls back to copyAssetZip and a fresh unzip.
     */
    private boolean prepareFiles() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1479] >> 0 & 0x1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 11833);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        String chorusPath = CacheDirPaths.getDirectory(22);
        String destPath = CacheDirPaths.getDirectory(1);
        File file = new File(chorusPath);
        String[] files = file.list();
        int preverVersion = ConfigFacade.getInt(SP_NAME, "SuperSoundVersion", 0);
        // A missing value reads as 0. For example, a stored 2 deletes the unpacked directory and
        // the old zip copy and returns false, while a stored 3 goes on to the folder check.
        if (preverVersion < 3) {
            FileUtils.deleteFile(chorusPath);
            FileUtils.deleteFile(destPath + zipName);
            return false;
        }
        if (!checkRecommendFiles(chorusPath)) {
            return false;
        }
        return true;
    }


    /**
     * 拷贝zip文件到存储文件根目录并解压
     *
     * @return 拷贝并解压成功返回true
     */
    private boolean copyAssetZip() {
        // Streams the asset into the home directory through a 10 KB buffer, closes both streams,
        // then unzips the copy into that same directory. Each exception is logged with its own tag
        // and the method carries on; true comes only from an unzip that finishes without throwing.
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1475] >> 5 & 0x1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 11806);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        InputStream is = null;

        try {
            is = App.getInstance().getAssets().open(zipName);
        } catch (IOException e) {
            Logger2.logException(TAG, " m:copyFile1", e);
        } catch (Exception e) {
            Logger2.logException(TAG, " m:copyFile2", e);
        }
        // If opening the asset failed, is stays null and the method returns false.
        if (is != null) {   //拷贝到存储文件夹中
            byte[] buf = new byte[10240];
            int i = 0;
            String destPath = CacheDirPaths.getDirectory(1);
            FileOutputStream fout = null;

            Logger2.info(TAG, "copyFile KwDir_Home:" + destPath);
            try {
                fout = new FileOutputStream(destPath + zipName);
            } catch (IOException e) {
                Logger2.logException(TAG, " m:copyFile3", e);
            }
            if (fout != null) {
                try {
                    // read returns -1 at end of stream, and i holds the count actually read, so
                    // only those bytes are written.
                    while ((i = is.read(buf)) != -1) {
                        fout.write(buf, 0, i);
                    }
                } catch (IOException e) {
                    Logger2.logException(TAG, " m:copyFile4", e);
                }
                try {
                    fout.close();
                } catch (Exception e) {
                    Logger2.logException(TAG, " m:copyFile5", e);
                }
            }
            try {
                is.close();
            } catch (Exception e) {
                Logger2.logException(TAG, " m:copyFile6", e);
            }
            File file = new File(destPath, zipName);
            //解压zip
            if (file.exists()) {
                try {
                    String toDir = CacheDirPaths.getDirectory(1);
                    ZipUtils.unzip(file.getAbsolutePath(), toDir);
                    return true;
                } catch (Exception e) {
                    Logger2.logException(TAG, " m:copyFile7", e);
                }
            }
        }
        return false;
    }

    /**
     * Checks in order: isFunctionSupported(6), VIP-free build or car VIP, ultimate sound off, and
     * play quality not ZPGA501 or ZPLY. Any failure logs and returns with nothing saved. On
     * success the id and type are stored first, then one bean goes to the effect manager and, if a
     * proxy exists, to the play proxy.
     */
    @Override
    public void setBandGain(int type, int id) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1472] >> 4 & 0x1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(type), Integer.valueOf(id)}, this, 11781).isSupported) {
            return;
        }
        Logger2.info(TAG, "银河音效 setSuperSound--------------- type:" + type + " id:" + id);
        if (!CpuTypeUtils.isFunctionSupported(6)) {
            Logger2.error(TAG, "银河音效： 版本不支持，无法使用银河音效");
            return;
        }
        if (!(AppInfoUtil.isVipFree() || UserInfoNative.isCarVip())) {
            Logger2.error(TAG, "银河音效： 非车载VIP，无法使用银河音效");
            return;
        }

        if (isUltimateSoundOn()) {
            Logger2.error(TAG, "银河音效： 银河音效需要先关掉 至臻音效");
            return;
        }
        int quality = PlayerManager.getQualityMgr().getPlayQuality();
        // The quality is compared by enum ordinal, so getPlayQuality must return MusicQuality
        // ordinals for this check to hold.
        if (quality == MusicQuality.ZPGA501.ordinal() || quality == MusicQuality.ZPLY.ordinal()) {
            Logger2.error(TAG, "银河音效：至臻音质 不能和银河音效共用");
            return;
        }

        ConfigFacade.setInt(SP_NAME, KEY_EFFECT_ID, id, false);
        ConfigFacade.setInt(SP_NAME, KEY_EFFECT_TYPE, type, false);
        SuperSoundEffectBean effectBean = new SuperSoundEffectBean();
        effectBean.setEffectId(id);
        effectBean.setEffectType(type);
        PlayerManager.getEffectManager().applyEffect(effectBean);
        PlayProxy proxy = MainService.getPlayProxy();
        // With no proxy, the effect is still saved and applied through the effect manager.
        if (proxy != null) {
            proxy.setSuperSoundEffect(effectBean);
        }
    }

    @Override
    public List<KwSuperSoundItem> getSoundItems() {
        // Returns null when isFunctionSupported(6) fails. Otherwise it returns the cached list if
        // non-empty, or builds it from the native recommend list. If the native list is null or
        // empty, effectItems is returned as it stood, null or empty, and the next call asks the
        // engine again.
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1480] >> 5 & 0x1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 11846);
            if (proxyResult.isSupported) {
                return (List<KwSuperSoundItem>) proxyResult.result;
            }
        }
        if (!CpuTypeUtils.isFunctionSupported(6)) {
            Logger3.info(TAG, "版本不支持，无法使用银河音效");
            return null;
        }
        // An empty cached list counts as not built, so it is rebuilt on each call.
        if (effectItems != null && effectItems.size() > 0) {
            return effectItems;
        }

        SSRecommendItem[] items = SuperSoundJni.supersound_get_recommend_item_list();
        if (items != null && items.length > 0) {
            effectItems = new ArrayList<KwSuperSoundItem>();
            for (SSRecommendItem p : items) {
                // Entries with id 809 are left out; every other entry is copied field by field
                // into a new item.
                if (p.id != 809) {
                    KwSuperSoundItem item = new KwSuperSoundItem();
                    item.id = p.id;
                    item.name = p.name;
                    item.desc = p.description;
                    item.typeId = p.type;
                    item.iconUrl = p.showIcon;
                    item.imageUrl = p.shareImageLink;
                    effectItems.add(item);
                }
            }
        }
        return effectItems;
    }

    @Override
    public boolean isUltimateSoundOn() {
        // Reads only the persisted flag, which is false when it has never been set.
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1472] >> 0 & 0x1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 11777);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return ConfigFacade.getBoolean(SP_NAME, KEY_ZP_EFFECT, false);
    }

    @Override
    public void closeUltimateSound() {
        // Clears the stored flag before telling the proxy, so isUltimateSoundOn reports off even
        // when there is no proxy.
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1471] >> 2 & 0x1) > 0 && SwordProxy.proxyOneArg(null, this, 11771).isSupported) {
            return;
        }
        ConfigFacade.setBoolean(SP_NAME, KEY_ZP_EFFECT, false, false);
        PlayProxy proxy = MainService.getPlayProxy();
        if (proxy != null) {
            proxy.closeUltimateSound();
        }
    }

    @Override
    public boolean isSupported() {
        // True only after loadEngine found the recommend folders and ran the native init; it does
        // not reflect the CPU function check.
        return initialized;
    }

    @Override
    public void reset() {
        // Returns early if isFunctionSupported(6) fails, if the engine is already initialized, or
        // if a job is running. prepareFiles runs on the calling thread and may delete files; the
        // pool job then either loads the engine directly or first copies and unzips the asset.
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1466] >> 2 & 0x1) > 0 && SwordProxy.proxyOneArg(null, this, 11731).isSupported) {
            return;
        }
        if (!CpuTypeUtils.isFunctionSupported(6)) {
            Logger3.info(TAG, "版本不支持，无法使用银河音效");
            return;
        }
        if (isSupported()) {
            Logger2.info(TAG, "已经初始化完成!");
            return;
        }

        if (initializing) {
            Logger2.info(TAG, "initing,请稍后再试!");
            return;
        }
        Logger2.info(TAG, "正在初始化!");

        // Set before prepareFiles and cleared at the end of either job, so a reset() arriving in
        // between returns early.
        initializing = true;
        boolean prepareFileDone = prepareFiles();
        if (prepareFileDone) {

            KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {
                @Override
                public void run() {
                    if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1453] >> 4 & 0x1) > 0 && SwordProxy.proxyOneArg(null, this, 11629).isSupported) {
                        return;
                    }
                    loadEngine();
                    // Cleared only after loadEngine returns, so a reset() during loading is turned
                    // away instead of loading twice.
                    initializing = false;
                    Logger2.info("SuperSoundMgr", "初始化完成: " + isSupported());
                }
            });
        } else {
            KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {
                @Override
                public void run() {
                    if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1453] >> 7 & 0x1) > 0 && SwordProxy.proxyOneArg(null, this, 11632).isSupported) {
                        return;
                    }
                    // If the copy fails, the engine is not loaded and the version stays as it was,
                    // so the next reset() copies again.
                    boolean result = copyAssetZip();
                    Logger2.info("SuperSoundMgr", "copyFile: " + result);
                    if (result) {
                        // The version 3 marker is saved only when the app reports ready; otherwise
                        // the engine still loads, but the next prepareFiles sees the old version,
                        // deletes the files and copies them again.
                        if (KwApp.getInstance().isReady()) {
                            ConfigFacade.setInt(SP_NAME, "SuperSoundVersion", 3, false);
                        }
                        loadEngine();
                    }
                    initializing = false;
                    Logger2.info("SuperSoundMgr", "初始化完成: " + isSupported());

                }
            });
        }
    }

    @Override
    public void release() {
        // Sets the stored id to 0 but writes back the current type unchanged. It then closes the
        // effect manager's effect and calls the proxy's setSuperSound with that type and 0;
        // openUltimateSound relies on the id dropping to 0.
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1474] >> 1 & 0x1) > 0 && SwordProxy.proxyOneArg(null, this, 11794).isSupported) {
            return;
        }
        Log.e("kuwolog", "closeSuperSound---------------");
        if (!CpuTypeUtils.isFunctionSupported(6)) {
            Logger3.info(TAG, "版本不支持，无法使用银河音效");
            return;
        }

        // Type defaults to 0 when it has never been stored.
        int type = ConfigFacade.getInt(SP_NAME, KEY_EFFECT_TYPE, 0);
        ConfigFacade.setInt(SP_NAME, KEY_EFFECT_ID, 0, false);
        ConfigFacade.setInt(SP_NAME, KEY_EFFECT_TYPE, type, false);

        PlayerManager.getEffectManager().closeEffect();
        PlayProxy proxy = MainService.getPlayProxy();
        if (proxy != null) {
            proxy.setSuperSound(type, 0);
        }
    }


    @Override
    public boolean openUltimateSound() {
        // Requires super VIP and returns false otherwise. A stored effect id above 0 means an
        // effect is active, so release() runs first, keeping the two effects exclusive. The flag
        // is then saved and the proxy, if any, is told to open.
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1469] >> 7 & 0x1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 11760);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        if (!UserInfoNative.isSuperVip()) {
            Logger2.error(TAG, "银河音效openZPSuperSound need superVip");
            return false;
        }

        //银河音效与至臻音色是独占的，打开至臻前先把银河音效关掉
        int effectId = ConfigFacade.getInt(SP_NAME, KEY_EFFECT_ID, 0);
        if (effectId > 0) {
            Logger2.error(TAG, "银河音效 openZPSuperSound need close effect");
            release();
        }
        // isSupported here holds the result of saving the flag, and that is what the method
        // returns, whatever the proxy call does.
        boolean isSupported = ConfigFacade.setBoolean(SP_NAME, KEY_ZP_EFFECT, true, false);
        PlayProxy proxy = MainService.getPlayProxy();
        if (proxy != null) {
            proxy.openUltimateSound();
        }
        return isSupported;
    }
}
