package player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.model.ListMgrHolder;
import controller.LyricsController;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.VolumeManager;
import cn.zenrevik.mod.audioeffect.AudioEffectManager;
import cn.zenrevik.mod.download.DownloadMgrImpl;
import cn.zenrevik.mod.list.LocalMusicMgr;
import cn.zenrevik.mod.audioeffect.supersound.SuperSoundController;
import cn.zenrevik.mod.audioeffect.supersound.SuperSoundManager;
import cn.zenrevik.mod.list.IListMgr;
import cn.zenrevik.mod.playcontrol.DelegatePlayer;
import cn.zenrevik.mod.playcontrol.PlayControl;
import cn.zenrevik.mod.playcontrol.PlayerSingleton;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.radio.RadioMgr;
import cn.zenrevik.mod.radio.RadioMgrImpl;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.unkeep.mod.playcontrol.PlayControlImpl;
import scan.MusicLoader;
import observer.AppObserver;
import tracker.ForegroundTracker;

/**
 * 模块管理: hands out the player's modules (play control, lists, play settings, sound effects,
 * the FM player) and, through getInstance, a shortcut to what they do most. initMods starts the
 * play control, the downloads, the lyrics of each song and the player state of the screens;
 * the app's exit releases them.
 */
public class PlayerManager {
    private static final String TAG = "PlayerManager";
    private static final PlayerManager instance = new PlayerManager();

    private static PlayControl playControl;
    private static PlaySettings playSettings;
    private static AudioEffectManager effectManager;
    private static SuperSoundController soundEffects;
    private static RadioMgr radioMgr;
    private static DownloadMgrImpl downloadMgr;

    private volatile boolean ultimateSound;
    private volatile boolean effectEnabled;

    public static PlayerManager getInstance() {
        return instance;
    }

    /** Makes the modules. */
    public static synchronized void init() {
        ForegroundTracker.getInstance();
        getPlayControl();
        getQualityMgr();
        instance.refresh();
    }

    /** Starts the modules: the play control joins the list and account events and loads its state. */
    public static void initMods() {
        getPlayControl().init();
        getDownloadMgr().init();
        LyricsController.getInstance();
        PlayerStateManager.getInstance().initialize();
        MessageBus.getInstance().attach(MessageTypes.APP, EXIT_OBSERVER);
    }

    /** Lets the modules go at the app's exit. */
    public static synchronized void releaseMods() {
        PlayerStateManager.getInstance().release();
        if (downloadMgr != null) {
            downloadMgr.release();
            downloadMgr = null;
        }
    }

    private static final AppObserver EXIT_OBSERVER = new AppObserver() {
        @Override
        public void onPrepareExitApp() {
            releaseMods();
        }
    };

    public static synchronized PlayControl getPlayControl() {
        if (playControl == null) {
            playControl = new PlayControlImpl();
        }
        return playControl;
    }

    public static IListMgr getListMgr() {
        return ListMgrHolder.getListMgr();
    }

    public static synchronized PlaySettings getQualityMgr() {
        if (playSettings == null) {
            playSettings = new PlaySettings();
        }
        return playSettings;
    }

    /** The player of content type 5. */
    public static DelegatePlayer getPlayDelegate() {
        return PlayerSingleton.getInstance();
    }

    public static PlayProxy getPlayProxy() {
        return MainService.getPlayProxy();
    }

    public static synchronized AudioEffectManager getEffectManager() {
        if (effectManager == null) {
            effectManager = new AudioEffectManager();
        }
        return effectManager;
    }

    public static synchronized SuperSoundController getSoundEffects() {
        if (soundEffects == null) {
            soundEffects = SuperSoundManager.getInstance();
        }
        return soundEffects;
    }

    /** The radio player, following the play control from its first use. */
    public static synchronized RadioMgr getRadioMgr() {
        if (radioMgr == null) {
            radioMgr = new RadioMgrImpl();
            radioMgr.addPlayListener();
        }
        return radioMgr;
    }

    /** The music download manager (one for the app; initMods starts it). */
    public static synchronized DownloadMgrImpl getDownloadMgr() {
        if (downloadMgr == null) {
            downloadMgr = new DownloadMgrImpl();
        }
        return downloadMgr;
    }

    /** The songs found on the car's storage. */
    public static LocalMusicMgr getLocalMgr() {
        return LocalMusicMgr.getInstance();
    }

    public static LocalMusicMgr getLocalManager() {
        return LocalMusicMgr.getInstance();
    }

    /** The scanner of the car's storage. */
    public static MusicLoader getScanManager() {
        return MusicLoader.getInstance();
    }

    public static VolumeManager getVolumeControl() {
        return VolumeManager.getInstance();
    }

    // ---- the shortcuts of getInstance() ----

    /** Reads the play settings again (the play service reads them at each new player). */
    public void refresh() {
        ultimateSound = ConfigFacade.getBoolean(SuperSoundManager.SP_NAME, SuperSoundManager.KEY_ZP_EFFECT, false);
        effectEnabled = ConfigFacade.getInt(SuperSoundManager.SP_NAME, SuperSoundManager.KEY_EFFECT_ID, 0) > 0;
    }

    public boolean isUltimateSound() {
        return ultimateSound;
    }

    public boolean isEffectEnabled() {
        return effectEnabled;
    }

    /** 边听边存, as the user set it last (the setting is read each time). */
    public boolean isDownloadWhenPlayOpen() {
        return getQualityMgr().isDownloadWhenPlay();
    }

    public void setBoolean(String key, boolean value) {
        ConfigFacade.setBoolean("appconfig", key, value, false);
    }

    /** Folder of downloaded songs. */
    public String getDownloadDir() {
        return CacheDirPaths.getDirectory(2);
    }

    /** Whether the app's HTTP connections follow redirects (the default the start sets). */
    public boolean isFollowRedirects() {
        return java.net.HttpURLConnection.getFollowRedirects();
    }

    /** Milliseconds a request may take. */
    public int getTimeout() {
        return ConfigFacade.getInt("appconfig", "request_timeout", 15000);
    }

    public int getRequestTimeout() {
        return getTimeout();
    }

    /** Bytes the played songs may keep in the cache. */
    public long getPlayCacheSize() {
        return ConfigFacade.getLong(PlaySettings.CONFIG, "play_cache_size", 500L * 1024 * 1024);
    }

    /** Songs the cache may keep. */
    public int getMaxCacheCount() {
        return ConfigFacade.getInt(PlaySettings.CONFIG, "max_cache_count", 200);
    }

    public PlayProxy.Status getStatus() {
        return getPlayControl().getStatus();
    }

    public boolean isPlaying() {
        return getStatus() == PlayProxy.Status.PLAYING;
    }

    public Music getCurrentMusic() {
        return getPlayControl().getCurPlayMusic();
    }

    public Music getCurMusic() {
        return getCurrentMusic();
    }

    public MusicList getCurrentList() {
        return getPlayControl().getCurPlayList();
    }

    public int getCurrentIndex() {
        return getPlayControl().getCurPlayPos();
    }

    public void pause() {
        getPlayControl().pause();
    }

    public void stop() {
        getPlayControl().stop();
    }

    public void stopPlayback() {
        getPlayControl().stop();
    }

    public void seek(int pos) {
        getPlayControl().seek(pos);
    }

    public boolean continuePlay() {
        return getPlayControl().continuePlay();
    }

    public void setFFTDataEnable(boolean enable) {
        getPlayControl().setFFTDataEnable(enable);
    }

    public MusicList getList(String name) {
        return getListMgr().getListByName(name);
    }

    public MusicList getMusicList(ListType type) {
        return getListMgr().getDefaultList(type);
    }

    public Collection<MusicList> getListsByType(ListType type) {
        return getListMgr().getListsByType(type);
    }

    public List<MusicList> getLists(ListType type) {
        return new ArrayList<>(getListMgr().getListsByType(type));
    }

    public List<MusicList> getAllLists() {
        return getListMgr().getAllLists();
    }

    public int addMusics(String listName, List<Music> musics) {
        return getListMgr().addMusics(listName, musics);
    }

    public int deleteMusic(String listName, Music music) {
        return getListMgr().removeMusic(listName, music);
    }

    public int deleteMusics(String listName, List<Music> musics) {
        return getListMgr().removeMusics(listName, musics);
    }

    public int removeMusics(String listName, List<Music> musics) {
        return getListMgr().removeMusics(listName, musics);
    }
}
