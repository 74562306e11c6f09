/*
 * Adapts a CommonPlayer from the qqmusic mediaplayer library to the app's MusicPlayer interface.
 * Control calls such as start, pause, seek, volume and speed are forwarded to it, and decoded PCM
 * is passed through optional spectrum, regular and ultimate sound effects. The constructors build
 * the CommonPlayer around a PlaybackListener. initPlayer then sets up native library lookup,
 * logging, the cache directory and an IAudioListener: its onPlayerReady initializes the effects
 * from the stream format, and its onPcm chains them. play must set the bitrate before the
 * float-output choice and the data source are made; it then prepares and stores the resume
 * position that onStarted seeks to. Nearly every method first tests a bit in
 * SwordSwitches.switches1, and returns early when that bit is set and SwordProxy reports the call
 * as supported.
 */
package cn.zenrevik.service.kwplayer.core.tencent;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.zenrevik.application.App;
import cn.zenrevik.audioeffect.KwAudioEffect;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.FeatureSwitch;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.NativeLibLoader;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.effect.AudioEffect;
import cn.zenrevik.service.effect.EffectFactory;
import cn.zenrevik.service.effect.IEffectBean;
import cn.zenrevik.service.effect.SuperSoundEffect;
import cn.zenrevik.service.kwplayer.MusicPlayer;
import cn.zenrevik.service.kwplayer.PlayerEventListener;
import cn.zenrevik.service.remote.kwplayer.Spectrum;
import cn.zenrevik.unkeep.service.downloader.BitrateLimits;
import loader.LibraryLoader;
import player.PlayerManager;
import app.effect.SpectrumEffect;

import com.tencent.qqmusic.mediaplayer.AudioDataFormat;
import com.tencent.qqmusic.mediaplayer.AudioInformation;
import com.tencent.qqmusic.mediaplayer.AudioPlayerConfigure;
import com.tencent.qqmusic.mediaplayer.BaseMediaPlayer;
import com.tencent.qqmusic.mediaplayer.BufferInfo;
import com.tencent.qqmusic.mediaplayer.CommonPlayer;
import com.tencent.qqmusic.mediaplayer.FloatBufferInfo;
import com.tencent.qqmusic.mediaplayer.ILog;
import com.tencent.qqmusic.mediaplayer.ISoLibraryLoader;
import com.tencent.qqmusic.mediaplayer.QMThreadExecutor;
import com.tencent.qqmusic.mediaplayer.audiofx.IAudioListener;
import com.tencent.qqmusic.mediaplayer.network.IMediaHTTPConnection;
import com.tencent.qqmusic.mediaplayer.network.IMediaHTTPService;
import com.tencent.qqmusic.mediaplayer.upstream.CacheDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.ReadWaitEndStatus;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

/**
 * QQ音乐解码器
 */
public class TencentPlayer implements MusicPlayer {
    private static final String TAG = "TencentPlayer";

    static {
        // Runs once when the class is loaded, so LibraryLoader.init has already been called before
        // any constructor creates a CommonPlayer.
        LibraryLoader.init("", "");
    }

    /**
     * The wrapped player, assigned once in each constructor. Every control method delegates to it,
     * and initPlayer attaches the audio listener and cache directory to it.
     */
    private final CommonPlayer commonPlayer;

    /**
     * Set by play and restartPlayback and consumed once by onStarted, which seeks only when the
     * value lies strictly between 0 and the duration, then resets it to 0. For example, 30000 with
     * a 240000 ms track seeks to 30000; 300000 with the same track does not seek and is left
     * unchanged.
     */
    private int continuePos = 0;         //恢复退出之前播放的进度
    /**
     * The most recent bean passed to setEffect. It is stored even when ultimate sound is active,
     * and onPlayerReady applies it to the regular effect once the stream format is known.
     */
    private  IEffectBean effectBean = null;
    /**
     * 当前播放的音质
     */
    private int bitrate;

    /**
     * Time of the last 403 streaming error that was handled. onStreamingError acts again only when
     * more than 200 ms have passed since this time.
     */
    private long lastStreamErrorTime = 0;

    /**
     * 当前可视化模版的接收状态
     */
    private boolean spectrumEnabled;
    /**
     * The regular effect built by EffectFactory in updateEffect. stop releases it and clears it;
     * onPlayerStopped releases it.
     */
    private AudioEffect effect;
    /**
     * Created lazily by getUltimateEffect as a SuperSoundEffect. It runs last in the byte PCM
     * chain and is the only processor in the float PCM path. closeUltimateSound releases it and
     * sets it to null.
     */
    private AudioEffect ultimateEffect;
    /**
     * Rebuilt as a new SpectrumEffect on every onPlayerReady. It runs first on byte PCM while
     * spectrumEnabled is true, and its returned array is never used as output.
     */
    private AudioEffect floatEffect;
    /**
     * Snapshot of PlayerManager.isUltimateSound taken in initPlayer. It makes setEffect stop
     * before updating the effect, is one condition for float output, and makes byte onPcm report
     * true even when no effect returned data.
     */
    private boolean ultimateSoundActive;

    /**
     * Forwards player events to the PlayerEventListener set in the constructors. Only onStarted is
     * overridden, to apply the pending resume position.
     */
    private PlaybackListener playerListener = new PlaybackListener() {
        @Override
        public void onStarted(BaseMediaPlayer player) {
            // When the switch bit is set and the proxy reports the call supported, the whole start
            // handling, including super, is skipped.
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1686] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(player, this, 13491).isSupported) {
                return ;
            }
            // The base start handling runs before the resume seek below.
            super.onStarted(player);
            Logger2.info(TAG, "onStarted continuePos: " + continuePos + " getDuration" + player.getDuration());

            if (continuePos > 0 && continuePos < player.getDuration()) {
                Logger2.info(TAG, "恢复退出之前播放的进度");
                player.seekTo(continuePos);
                // Cleared after the seek so that a later onStarted does not jump back to the old
                // position.
                continuePos = 0;
            }
        }
    };

    public TencentPlayer(PlayerEventListener eventListener) {
        Logger2.info(TAG, "create TencentPlayer");
        // The event listener is attached before CommonPlayer is built with playerListener, so
        // events from construction onward can reach it.
        playerListener.setEventListener(eventListener);
        commonPlayer = new CommonPlayer(playerListener);
        initPlayer();
    }


    /**
     * 可优先使用硬解码的构造器
     */
    public TencentPlayer(PlayerEventListener eventListener, @Nullable Looper looper, boolean preferMediaCodecDecode,
                         @NonNull QMThreadExecutor executor){
        // Passes null as the second CommonPlayer argument, together with the
        // preferMediaCodecDecode flag and an executor defined inline.
        Logger2.info(TAG, "create TencentPlayer with preferMediaCodecDecode");
        playerListener.setEventListener(eventListener);
        commonPlayer = new CommonPlayer(playerListener, null, preferMediaCodecDecode, new QMThreadExecutor() {
            @Override
            public void execute(Runnable command, Thread.UncaughtExceptionHandler handler) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1680] >> 6 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{command, handler}, this, 13447).isSupported) {
                    return;
                }
                // Each execute call starts a new thread named "decoder" that carries the supplied
                // uncaught-exception handler; threads are not pooled.
                Thread defaultThread = new Thread(command, "decoder");
                defaultThread.setUncaughtExceptionHandler(handler);
                defaultThread.start();
            }
        });
        initPlayer();
    }

    /**
     * Recursion counter used by getCurrentPosition. initPlayer resets it, and it is set back to 0
     * after each completed lookup.
     */
    private int retryCount;
    /**
     * Set true by seekTo and false by onPlayerSeekComplete; elsewhere it is only written to logs.
     */
    private boolean seekFlag;
    /**
     * Called from both constructors and again from restartPlayback after reset. Each call
     * refreshes the ultimate-sound snapshot and installs the global library loader and logger
     * before it adds an audio listener to commonPlayer.
     */
    private void initPlayer() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1703] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 13626).isSupported) {
            return ;
        }
        // The refresh comes before isUltimateSound is read, so the snapshot reflects
        // PlayerManager's current state.
        PlayerManager.getInstance().refresh();
        ultimateSoundActive = PlayerManager.getInstance().isUltimateSound();

        // AudioPlayerConfigure is called through static methods, so this loader and the logger
        // below apply to the library as a whole, not just to this instance.
        AudioPlayerConfigure.setSoLibraryLoader(new ISoLibraryLoader() {
            @Override
            public String findLibPath(String libName) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1684] >> 3 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(libName, this, 13476);
                    if(proxyResult.isSupported)
                        return (String)proxyResult.result;
                }
                // Candidates are tried in order: the app's native library directory, then
                // /system/lib64, then /system/lib. For libName "abc" the first candidate is
                // nativeLibraryDir + "/libabc.so". If none exists, the path below is returned
                // without checking that it exists.
                String defaultLibPath = App.getContext().getApplicationInfo().nativeLibraryDir + "/lib" + libName + ".so";
                String lib64Path = "/system/lib64/lib" + libName + ".so";
                String lib32Path = "/system/lib/lib" + libName + ".so";
                if (FileUtils.exists(defaultLibPath)) {
                    Logger2.info(TAG, " findLibPath defaultLibPath:" + defaultLibPath);
                    return defaultLibPath;
                } else if (FileUtils.exists(lib64Path)) {
                    Logger2.info(TAG, " findLibPath lib64Path:" + lib64Path);
                    return lib64Path;
                } else if (FileUtils.exists(lib32Path)) {
                    Logger2.info(TAG, " findLibPath lib32Path:" + lib32Path);
                    return lib32Path;
                }
                // Where ReLinker unpacks a library it could not load (its workaround file).
                String RelinkerPath = new java.io.File(App.getContext().getDir("lib", android.content.Context.MODE_PRIVATE),
                        System.mapLibraryName(libName)).getAbsolutePath();
                Logger2.info(TAG, " findLibPath RelinkerPath:" + RelinkerPath);
                return RelinkerPath;
            }

            @Override
            public boolean load(String libName) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1683] >> 6 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(libName, this, 13471);
                    if(proxyResult.isSupported)
                        return (Boolean)proxyResult.result;
                }
                Logger2.info(TAG, "load libName" + libName);
                // Returns whatever NativeLibLoader reports for the library name.
                return NativeLibLoader.loadNativeLibrary(libName);
            }
        });

        // Resets the position retry counter for the new player setup.
        retryCount = 0;

        AudioPlayerConfigure.enableNativeLog(null);
        // The two-argument d, e, i and w calls go to the matching Logger2 level. The overloads
        // that take a Throwable or varargs have empty bodies, so anything sent through them is
        // dropped.
        AudioPlayerConfigure.setLog(new ILog() {
            @Override
            public void d(String tag, String msg) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1682] >> 3 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{tag,msg}, this, 13460).isSupported ){
                    return ;
                }
                Logger2.debug(tag,msg);
            }

            @Override
            public void e(String tag, String msg) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1683] >> 2 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{tag,msg}, this, 13467).isSupported ){
                    return ;
                }
                Logger2.error(tag,msg);
            }

            @Override
            public void e(String tag, String msg, Throwable throwable) {

            }

            @Override
            public void e(String tag, String msg, Object... objects) {

            }

            @Override
            public void e(String tag, Throwable throwable) {

            }

            @Override
            public void i(String tag, String msg) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1684] >> 0 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{tag,msg}, this, 13473).isSupported ){
                    return ;
                }
                Logger2.info(tag,msg);
            }

            @Override
            public void i(String tag, String msg, Throwable throwable) {

            }

            @Override
            public void w(String tag, String msg) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1682] >> 7 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{tag,msg}, this, 13464).isSupported ){
                    return ;
                }
                Logger2.warn(tag,msg);
            }
        });

        // Online playback caches into the directory that CacheDirPaths returns for this id.
        commonPlayer.setOnlinePlayCacheDir(CacheDirPaths.getDirectory(27));
        commonPlayer.addAudioListener(new IAudioListener() {
            // Stays null until onPlayerReady fills it in, so getOutputAudioDataFormat returns null
            // before the first stream is ready.
            AudioDataFormat outputFormat = null;

            @Override
            public long getActualTime(long time) {
                // Playback time is reported unchanged; none of the effects shifts the timeline.
                return time;
            }

            @Override
            @NonNull
            public String getKey() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1695] >> 0 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13561);
                    if(proxyResult.isSupported)
                        return (String)proxyResult.result;
                }
                return "TencentPlayer";
            }

            @Override
            public AudioDataFormat getOutputAudioDataFormat() {
                return outputFormat;
            }

            @Override
            public boolean isEnabled() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1687] >> 2 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13499);
                    if(proxyResult.isSupported)
                        return (boolean)proxyResult.result;
                }
                // True when any of these is present: a regular effect, a spectrum effect while
                // spectrum is enabled, or an ultimate effect.
                return getEffect() != null || (floatEffect != null && spectrumEnabled) || (ultimateEffect != null);
            }

            @Override
            public boolean isTerminal() {
                // False means this listener is not the last stage for the audio.
                return false;
            }

            // The byte PCM chain runs in this order: spectrum, regular effect, ultimate effect.
            // Returning true tells the player to use outBufferInfo.
            @Override
            public boolean onPcm(BufferInfo bufferInfo, BufferInfo outBufferInfo, long time) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1688] >> 5 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{bufferInfo,outBufferInfo,time}, this, 13510);
                    if(proxyResult.isSupported)
                        return (boolean)proxyResult.result;
                }
                // A one-element array that each process call fills with its output length. Only
                // the value left by the last call that ran becomes the output size.
                int[] outSize = new int[1];
                final AudioEffect currentEffect = getEffect();
                // Exits early when nothing could process the buffer. If spectrumEnabled is true
                // but floatEffect is null, execution continues without any processing.
                if (currentEffect == null && !spectrumEnabled && ultimateEffect == null) {
                    return false;
                }
                byte[] ret_pcm = null;
                // 先走可视化的
                if (spectrumEnabled && floatEffect != null) {
                    floatEffect.process(bufferInfo.byteBuffer, bufferInfo.bufferSize, outSize);
                }

                // 在走音效的
                if (currentEffect != null) {
                    ret_pcm = currentEffect.process(bufferInfo.byteBuffer, bufferInfo.bufferSize, outSize);
                }

                // 最后走超级音效的
                if (ultimateEffect != null) {
                    ret_pcm = ultimateEffect.process(bufferInfo.byteBuffer, bufferInfo.bufferSize, outSize);
                }

                // 如果得到返回,设置给数据返回
                if (ret_pcm != null) {
                    outBufferInfo.byteBuffer = ret_pcm;
                    outBufferInfo.bufferSize = outSize[0];
                    return true;
                }

                // 如果初始化有超级音效就直接过, 否则不支持超级音效
                if (ultimateSoundActive) {
                    return true;
                }
                return false;
            }

            // The float path uses only ultimateEffect; the regular and spectrum effects take no
            // part in it.
            @Override
            public boolean onPcm(FloatBufferInfo floatBufferInfo, FloatBufferInfo outFloatBufferInfo, long time) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1690] >> 6 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{floatBufferInfo,outFloatBufferInfo,time}, this, 13527);
                    if(proxyResult.isSupported)
                        return (boolean)proxyResult.result;
                }
                if (ultimateEffect != null) {
                    int[] outSize = new int[1];
                    float[] pcmByte = ultimateEffect.processFloat(floatBufferInfo.floatBuffer, floatBufferInfo.bufferSize, outSize);
                    if (outSize[0] > 0) {
                        // Capacity is set to the larger of input and output sizes. For example,
                        // 4096 input floats and 8192 output floats give a capacity of 8192.
                        int maxSize = floatBufferInfo.bufferSize > outSize[0] ? floatBufferInfo.bufferSize : outSize[0];
                        outFloatBufferInfo.setFloatBufferCapacity(maxSize);
                        outFloatBufferInfo.bufferSize = outSize[0];
                        outFloatBufferInfo.floatBuffer = pcmByte;
                    } else {
                        // When the effect produced nothing, the output is marked empty, but true
                        // is still returned below.
                        outFloatBufferInfo.bufferSize = 0;
                    }
                    // The output sample rate is forced to 96000 whenever the ultimate effect
                    // handled the buffer, whatever the input rate was.
                    outFloatBufferInfo.sampleRate = 96000;
                    // 如果初始化有超级音效就直接过, 否则不支持超级音效
                    return true;
                }

                // Without an ultimate effect the float buffer is left as it is.
                return false;
            }

            // Called once the decoded format is known. It rebuilds the spectrum effect, records
            // the output format and initializes whichever effects exist. It returns 0 when the
            // regular or ultimate effect was initialized and -1 when neither exists.
            @Override
            public long onPlayerReady(AudioInformation audioInformation, long time) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1692] >> 4 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{audioInformation,time}, this, 13541);
                    if(proxyResult.isSupported)
                        return (long)proxyResult.result;
                }
                int sampleRate = (int) audioInformation.getSampleRate();
                int channel = audioInformation.getChannels();
                int bits = audioInformation.getBitDepth();
                int inputBitrate = audioInformation.getBitrate();

                Logger2.debug(TAG, "onPlayerReady sampleRate: " + sampleRate + " channel: " + channel + " bit: "
                        + bits + " duration: " + audioInformation.getDuration() + " bitrate:" + inputBitrate);

                //可视化初始化
                floatEffect = new SpectrumEffect();
                // bitrate is the field stored by play for the chosen quality; inputBitrate is the
                // value the stream reports.
                floatEffect.init(sampleRate, channel,bits, bitrate, inputBitrate);

                // Only the sample rate and channel count are copied into the output format.
                outputFormat = new AudioDataFormat();
                outputFormat.sampleRate = sampleRate;
                outputFormat.channels = channel;

                final AudioEffect effect = getEffect();

                // 获取超级音效
                AudioEffect ultiEffect = getUltimateEffect();

                if (effect == null) {
                    Logger2.info(TAG, "测试音效 effect is null");
                    // 判断是否有超级音效
                    if (ultiEffect != null) {
                        Logger2.info(TAG, "测试音效 ultiEffect is not null init");
                        // 就为null初始化给它, 币初始化好, 后面设置
                        ultiEffect.init(sampleRate, channel, bits, bitrate, inputBitrate);
                        return 0;
                    } else {
                        return -1;
                    }
                }

                // A bean set through setEffect before the stream was ready is applied here, after
                // init.
                effect.init(sampleRate, channel, bits, bitrate, inputBitrate);
                effect.setEffect(effectBean);
                return 0;
            }

            @Override
            public void onPlayerSeekComplete(long time) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1694] >> 3 & 1) > 0
                        && SwordProxy.proxyOneArg(time, this, 13556).isSupported) {
                    return ;
                }
                // The ultimate effect is flushed after every completed seek.
                seekFlag = false;
                if (ultimateEffect != null) {
                    ultimateEffect.flush();
                }
                Logger2.error(TAG, "测试mSeekFlag onPlayerSeekComplete" + seekFlag);
            }

            @Override
            public void onPlayerStopped() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1694] >> 5 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13558).isSupported) {
                    return ;
                }
                // Releases the regular effect and then closes the ultimate effect, which also sets
                // ultimateEffect to null.
                final AudioEffect effect = getEffect();
                if (effect != null) {
                    effect.release();
                }
                closeUltimateSound();
            }
        });

        LogBridge.setLogger(LogBridge.getLogger());
    }

    /**
     * Builds a new effect when none exists, when there is no previous bean, or when isSameEffect
     * reports that the old and new beans differ. Otherwise the current instance is kept and only
     * receives the new bean.
     */
    private void updateEffect(IEffectBean oldBean, IEffectBean newBean) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1721] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{oldBean,newBean}, this, 13774).isSupported) {
            return ;
        }
        // For example, two beans of the same effect type with different settings keep the existing
        // effect, and only setEffect(newBean) runs.
        if (effect == null || oldBean == null || !oldBean.isSameEffect(newBean)) {
            // If EffectFactory returns null, effect becomes null and nothing further is applied.
            effect = EffectFactory.create(newBean);
            if (effect != null) {
                // Stream information is null until the stream is ready. In that case init is left
                // to onPlayerReady, which then initializes the effect.
                AudioInformation info = getCommonPlayer().getCurrentAudioInformation();
                if (info != null) {
                    int sampleRate = (int) info.getSampleRate();
                    int channel = info.getChannels();
                    int bits = info.getBitDepth();
                    int inputBitrate = info.getBitrate();
                    Logger2.error("", "effect.init 1111111111111111111111");
                    effect.init(sampleRate, channel, bits, bitrate, inputBitrate);
                }
            }
        }
        if (effect != null) {
            effect.setEffect(newBean);
        }

    }

    /**
     * 在播放音乐前调用
     */
    private void updateFloatOutput() {
        // Float output is chosen only when ultimate sound is active and the bitrate lies strictly
        // between the PERFECT and HIRES play limits, so a bitrate equal to either limit turns it
        // off. play sets bitrate before calling this.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1701] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 13615).isSupported) {
            return ;
        }
        if(commonPlayer != null){
            boolean useFloat = ultimateSoundActive
                    && bitrate > BitrateLimits.getBitrate(MusicQuality.PERFECT, DownloadProxy.DownType.PLAY)
                    && bitrate < BitrateLimits.getBitrate(MusicQuality.HIRES, DownloadProxy.DownType.PLAY);
            commonPlayer.setPriorityFloatOutput(useFloat);
            Logger2.info(TAG,"playProcess -> play  setPriorityFloatOutput isUltimateSound: " + ultimateSoundActive +
                    " musicBitrate: " + bitrate + " useFloat:" + useFloat);
        }
        else{
            Logger2.error(TAG,"playProcess -> play  setPriorityFloatOutput commonPlayer null");
        }
    }

    private CommonPlayer getCommonPlayer() {
        // Used by updateEffect to read the current stream information.
        return commonPlayer;
    }

    /**
     * 配置超级音效
     */
    public AudioEffect getUltimateEffect() {

        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1699] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13596);
            if(proxyResult.isSupported)
                return (AudioEffect)proxyResult.result;

        }

        // The effect is created only once, when ultimate sound is active or FeatureSwitch enables
        // the bitrate. The bitrate must also be non-zero and not disabled by FeatureSwitch. Before
        // play sets a bitrate it stays 0, so nothing is created.
        if (ultimateSoundActive || FeatureSwitch.getInstance().isEnabledFor(bitrate)) {
            if (ultimateEffect == null && bitrate != 0 && !FeatureSwitch.getInstance().isDisabledFor(bitrate)) {
                // 第一次开启音效, 那么久新建超级音效白
                ultimateEffect = new SuperSoundEffect();
                Logger2.error(TAG, "测试音效 getUltimateEffect new:" + ultimateEffect);
            }
        }

        // Returns the existing instance, which may be null, when the conditions were not met.
        return ultimateEffect;
    }

    @Override
    public void setEffect(IEffectBean effectBean) {

        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1705] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(effectBean, this, 13641).isSupported) {
            return ;
        }

        Logger2.info(TAG, "setEffect: " + effectBean);
        // The previous bean is kept so that updateEffect can compare effect types.
        final IEffectBean copyEffect = this.effectBean;
        this.effectBean = effectBean;
        // The new bean is stored before this return, so onPlayerReady can still apply it later.
        if (ultimateSoundActive) {
            Logger2.info(TAG, "至臻音效 -- 设置其他音效时不需要往下执行了");
            return;
        }
        // A bean equal to the previous one causes no rebuild and no setEffect call.
        if (copyEffect != null && copyEffect.equals(effectBean)) {
            return;
        }
        updateEffect(copyEffect, effectBean);
    }

    @Override
    public void setSpectrumEnabled(boolean enable, Spectrum recv) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1724] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{enable,recv}, this, 13799).isSupported) {
            return ;
        }
        // The flag is read by onPcm and isEnabled on the audio listener; the receiver is handed to
        // KwAudioEffect.
        this.spectrumEnabled = enable;
        KwAudioEffect.setSpectrum(spectrumEnabled, recv);
        Logger2.info(TAG, " setSpectrum enableReceive:" + spectrumEnabled);
    }

    @Override
    public void openUltimateSound() {
    }


    @Override
    public void closeUltimateSound() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1700] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 13607).isSupported) {
            return ;
        }
        Logger2.info(TAG, "");
        // The field is read into a local before release and set to null afterwards, so later calls
        // see no ultimate effect.
        final AudioEffect copy = ultimateEffect;
        if (copy != null) {
            copy.release();
            ultimateEffect = null;
            Logger2.debug(TAG, "");
        } else {
            Logger2.debug(TAG, "");
        }
    }

    @Override
    public int play(String musicPath, int continuePos, int musicBitrate) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1707] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{musicPath,continuePos,musicBitrate}, this, 13663);
            if(proxyResult.isSupported)
                return (int)proxyResult.result;
        }
        // Must be set before updateFloatOutput and before onPlayerReady reads it for effect init.
        bitrate = musicBitrate;
        Logger2.info(TAG, "playProcess -> play path:" + musicPath + ",continuePos" + continuePos + ",bitrate :" + bitrate);
        updateFloatOutput();
        // Only paths starting with "http:" or "https:" (case-sensitive) take the streaming route.
        // Anything else goes to setDataSource as a plain string.
        if (musicPath.startsWith("http:") || musicPath.startsWith("https:")) {
            // One connection instance serves every makeHTTPConnection call and is also read by
            // onStreamingError for its response code.
            final MediaHttpConnection connection = new MediaHttpConnection();
            commonPlayer.setDataSource(new IMediaHTTPService() {
                @Override
                public IMediaHTTPConnection makeHTTPConnection() {
                    return connection;
                }
            }, Uri.parse(musicPath), new CacheDataSource.Listener() {
                @Override
                public void onBufferStarted(long bufferTime) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[1688] >> 6 & 1) > 0
                            && SwordProxy.proxyOneArg(bufferTime, this, 13511).isSupported) {
                        return ;
                    }
                    Logger2.info(TAG, "onBufferStarted:" + bufferTime + " mSeekFlag:" +
                            seekFlag + " continuePos:" + continuePos + "  " + getCurrentPosition() + " :" + getPlayerStatus());
                    // Both buffer-start hooks on playerListener are called, in this order.
                    playerListener.onBufferStart();
                    playerListener.notifyBufferStart();
                }

                @Override
                public void onBufferEnded(long bufferTime, int bufferRemainMs, ReadWaitEndStatus status) {

                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[1690] >> 0 & 1) > 0
                            && SwordProxy.proxyMoreArgs(new Object[]{bufferTime,bufferRemainMs,status}, this, 13521).isSupported) {
                        return ;
                    }

                    Logger2.info(TAG, "onBufferEnded");
                    // Mirrors onBufferStarted with the two buffer-end hooks.
                    playerListener.onBufferEnd();
                    playerListener.notifyBufferEnd();
                }

                @Override
                public int getPlayerRemainBufferTimeMs() {
                    // Always reports zero remaining buffered playback time.
                    return 0;
                }

                @Override
                public void onTransferStart() {

                }

                @Override
                public void onBytesTransferred(long bytesTransferred, long startTimeMs) {

                }

                @Override
                public void onBytesTransferring(long bytes, long timeUs) {

                }

                @Override
                public void onUpStreamTransfer(long upStreamRateKbps, long upStreamBytes) {

                }

                @Override
                public void onBytesTransferError(long bytesTransferred, long startTime, long timeUs) {

                }

                @Override
                public void onStreamingFinished() {

                }

                @Override
                public void onTransferEnd() {

                }

                @Override
                public long onStreamingError(IOException exception) {

                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[1691] >> 2 & 1) > 0) {
                        SwordProxyResult proxyResult = SwordProxy.proxyOneArg(exception, this, 13531);
                        if(proxyResult.isSupported)
                            return (long)proxyResult.result;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // Acts only on a 403 response that comes more than 200 ms after the last
                    // handled one. For example, 403 errors at 1000 ms and 1100 ms: the first stops
                    // playback and reports the error, while the second falls through. The method
                    // returns 0 in every case.
                    if (currentTimeMillis - lastStreamErrorTime > 200
                            && connection != null
                            && connection.getResponseCode() == 403) {
                        Logger2.info(TAG, "onStreamingError:" + exception.getMessage());
                        lastStreamErrorTime = currentTimeMillis;
                        // Stopping first releases the effects before the error is reported with
                        // 403 as its last argument.
                        stop();
                        playerListener.onError(commonPlayer, 0, 0, 403);
                        return 0;
                    }
                    return 0;
                }

            });
        } else {
            commonPlayer.setDataSource(musicPath);
        }
        commonPlayer.prepare();
        // Stored after prepare and read when onStarted fires.
        this.continuePos = continuePos;
        return 0;
    }

    @Override
    public void setMusicCacheInfo(long musicTime, long musicOffset, int musicCacheTime) {
        // do nothing
    }

    @Override
    public void setCount(int num) {
        // do nothing
    }

    @Override
    public void start() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1712] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 13700).isSupported) {
            return ;
        }
        // Used both for the first start after prepare and for resuming after pause.
        Logger2.info(TAG, "commonPlayer: " + commonPlayer + " resume");
        if (commonPlayer != null) {
            commonPlayer.start();
        }
    }

    @Override
    public boolean pause() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1711] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13689);
            if(proxyResult.isSupported)
                return (boolean)proxyResult.result;
        }
        Logger2.info(TAG, "commonPlayer: " + commonPlayer + " pause");
        if (commonPlayer != null) {
            // Status values are the PlayProxy.Status ordinals returned by getPlayerStatus.
            int stats = getPlayerStatus();
            // Pausing is refused while the player is initializing or buffering, and the method
            // returns false.
            if (stats == PlayProxy.Status.INIT.ordinal() || stats == PlayProxy.Status.BUFFERING.ordinal()) {
                Logger2.debug(TAG, "暂停失败:" + stats);
                return false;
            }
            // Only a playing player is actually paused. Other states, such as already paused,
            // return true without any call.
            if (stats == PlayProxy.Status.PLAYING.ordinal()) {
                commonPlayer.pause();
            }
            return true;
        }
        return false;
    }

    @Override
    public void stop() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1713] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 13707).isSupported) {
            return ;
        }
        // Stops the player, then releases and clears the regular and spectrum effects.
        // ultimateEffect is not touched here; onPlayerStopped and closeUltimateSound handle it.
        Logger2.info(TAG, "commonPlayer: " + commonPlayer + " stop");
        if (commonPlayer != null) {
            commonPlayer.stop();
        }
        AudioEffect temp = effect;
        if (temp != null) {
            temp.release();
            effect = null;
        }

        AudioEffect tempFloatEffect = floatEffect;
        if (tempFloatEffect != null) {
            tempFloatEffect.release();
            floatEffect = null;
        }

    }

    @Override
    public void release() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1719] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 13753).isSupported) {
            return ;
        }
        // Releases the player and then clears the event listener on playerListener. The spectrum
        // effect is released but the field keeps its reference.
        Logger2.info(TAG, "commonPlayer: " + commonPlayer + " release");
        if (commonPlayer != null) {
            commonPlayer.release();
        }
        if(playerListener != null){
            playerListener.setEventListener(null);
        }
        AudioEffect tempFloatEffect = floatEffect;
        if (tempFloatEffect != null) {
            tempFloatEffect.release();
        }
    }

    @Override
    public int getPreparingPercent() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1717] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13738);
            if(proxyResult.isSupported)
                return (int)proxyResult.result;
        }
        int percent = 0;
        if (commonPlayer != null) {
            // The buffered percentage comes straight from CommonPlayer, so it is 0 when no player
            // exists.
            percent = commonPlayer.getBufferedPercentage();
        }
        return percent;
    }

    @Override
    public void seekTo(int msec) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1717] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(msec, this, 13740).isSupported) {
            return ;
        }
        Logger2.info(TAG, "commonPlayer: " + commonPlayer + " seek: " + msec);
        if (commonPlayer != null) {
            // Set before the seek starts and cleared in onPlayerSeekComplete.
            seekFlag = true;
            Logger2.error(TAG, "测试mSeekFlag " + seekFlag);
            commonPlayer.seekTo(msec);
        }
    }

    @Override
    public int getCurrentPosition() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1715] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13724);
            if(proxyResult.isSupported)
                return (int)proxyResult.result;
        }
        int currentPos = 0;
        if (commonPlayer != null) {
            currentPos = (int) commonPlayer.getCurrentPosition();
            // A negative position is read again through recursion, up to three more times. If the
            // position stays negative, the fourth call sees retryCount at 3, resets it and returns
            // the negative value.
            if (currentPos < 0 && retryCount < 3) {
                Logger2.info(TAG, "getCurrentPosition retryTime:" + retryCount + "currentPos:" + currentPos);
                retryCount++;
                return getCurrentPosition();
            }
        }
        retryCount = 0;
        return currentPos;
    }

    /**
     * @return 缓冲进度
     */
    @Override
    public int getBufferPos() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1716] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13730);
            if(proxyResult.isSupported)
                return (int)proxyResult.result;
        }
        // Converts the buffered percent into a position in milliseconds. For example, 50 percent
        // of 240000 ms gives 120000. The int product overflows at 100 percent once the duration
        // exceeds about 21474836 ms.
        return getPreparingPercent() * getDuration() / 100;
    }

    @Override
    public int getDuration() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1715] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13721);
            if(proxyResult.isSupported)
                return (int)proxyResult.result;
        }
        int duration = 0;
        if (commonPlayer != null) {
            // Duration in milliseconds from CommonPlayer; 0 when there is no player.
            duration = commonPlayer.getDuration();
        }
        return duration;
    }

    @Override
    public void setVolume(float left, float right) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1717] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{left,right}, this, 13743).isSupported) {
            return ;
        }
        Logger2.info(TAG, "commonPlayer: " + commonPlayer + " setVolume(" + left + "," + right + ")");
        if (commonPlayer != null) {
            // Both channel volumes are passed through unchanged.
            commonPlayer.setVolume(left, right);
        }
    }

    @Override
    public void setLevel(float level) {
        // do nothing
    }

    @Override
    public void setSpeed(float speed) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1723] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(speed, this, 13789).isSupported) {
            return ;
        }
        if (commonPlayer != null) {
            // The speed is passed straight to CommonPlayer; getSpeed reads it back, returning 0
            // when there is no player.
            commonPlayer.setSpeed(speed);
        }
    }

    @Override
    public float getSpeed() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1724] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13794);
            if(proxyResult.isSupported)
                return (float)proxyResult.result;
        }
        float speed = 0f;
        if (commonPlayer != null) {
            speed = commonPlayer.getSpeed();
        }
        return speed;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setAudioAttributes(AudioAttributes attributes) {

        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1720] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(attributes, this, 13763).isSupported) {
            return ;
        }

        Logger2.info(TAG, "setAudioAttributes: " + attributes);
        // Null attributes are ignored. The usage is always forwarded, while the stream type falls
        // back to STREAM_MUSIC below Android O.
        if (commonPlayer != null && attributes != null) {
            int usage = attributes.getUsage();
            int streamType = AudioManager.STREAM_MUSIC;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O the stream type comes from the attributes' volume control stream.
                streamType = attributes.getVolumeControlStream();
            }
            Logger2.info(TAG, "usage: " + usage + " streamType: " + streamType);
            commonPlayer.setAudioUsage(usage);
            commonPlayer.setAudioStreamType(streamType);
        }

    }

    @Override
    public void setStreamType(int streamType) {

        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1718] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(streamType, this, 13748).isSupported) {
            return ;
        }

        Logger2.info(TAG, "commonPlayer: " + commonPlayer + "setStreamType: " + streamType);
        // Sets the stream type directly, without the null check used by the other setters.
        commonPlayer.setAudioStreamType(streamType);
    }

    @Override
    public int getPlayerStatus() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1714] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13717);
            if(proxyResult.isSupported)
                return (int)proxyResult.result;
        }

        if (commonPlayer != null) {
            // Converts CommonPlayer's state into a PlayProxy.Status through PlayerStateMapper and
            // returns its ordinal; pause depends on this mapping.
            return PlayerStateMapper.toStatus(commonPlayer.getPlayerState()).ordinal();
        }
        // Reports INIT when no player exists.
        return PlayProxy.Status.INIT.ordinal();
    }

    @Override
    public boolean resolveFlag(int what, boolean flag) {
        // For what equal to 10001 the result is always false; for any other value the given flag
        // is returned unchanged.
        if (10001 == what) {
            return false;
        }
        return flag;
    }

    @Override
    public void restartPlayback(String musicPath, long continuePos) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1709] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{musicPath,continuePos}, this, 13680).isSupported) {
            return ;
        }
        // An empty path only logs the request and leaves the player untouched.
        if (StringUtils.isEmpty(musicPath)) {
            Logger2.error(TAG, "playProcess -> playRestart -> commonPlayer: " + commonPlayer
                    + " playRestart pos:" + continuePos);
            return;
        }
        Logger2.info(TAG, "playProcess -> playRestart -> restartAuto do it path:" + musicPath);
        // Resets the player and runs initPlayer again, which renews the ultimate-sound snapshot,
        // before setting a context-and-URI data source. Unlike play, no HTTP connection or buffer
        // listener is attached here.
        commonPlayer.reset();
        initPlayer();
        commonPlayer.setDataSource(App.getInstance2(), Uri.parse(musicPath));
        // The long position is cast to int before prepare, so onStarted can seek to it. Values
        // above Integer.MAX_VALUE are truncated.
        this.continuePos = (int) continuePos;
        commonPlayer.prepare();
    }

    @Override
    public int getAudioSessionId() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1719] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13759);
            if(proxyResult.isSupported)
                return (int)proxyResult.result;
        }
        int sessionId = 0;
        if (commonPlayer != null) {
            // 0 is returned when no player exists.
            sessionId = commonPlayer.getSessionId();
        }
        return sessionId;
    }

    /**
     * Returns the current regular effect, which onPcm, isEnabled, onPlayerReady and
     * onPlayerStopped read on every use.
     */
    public  AudioEffect getEffect() {
        return effect;
    }

}
