/*
 * Wraps the platform MediaPlayer behind the BaseMediaPlayer contract. It keeps its own state
 * integer, and each guarded call tests that state against a per-method bitmask table in
 * StateForFunCheck before forwarding to the system player. Every state change goes through
 * TransferStateTo, which tells the PlayerListenerCallback. Sources can be a path, a file
 * descriptor, a Uri, a UriLoader that resolves a streaming request, or a factory-made IDataSource
 * that is wrapped as a MediaDataSource. The UriLoader and IDataSource paths prepare off the
 * caller's thread, and success arrives later through the system onPrepared listener. An optional
 * offload configuration drives reflective calls that pass loudness, format and buffer-time
 * settings to the system player, and can make reads wait until the remaining buffer time drops.
 */
package com.tencent.qqmusic.mediaplayer.system;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tencent.qqmusic.mediaplayer.AudioFormat;
import com.tencent.qqmusic.mediaplayer.AudioInformation;
import com.tencent.qqmusic.mediaplayer.BaseMediaPlayer;
import com.tencent.qqmusic.mediaplayer.PlayerListenerCallback;
import com.tencent.qqmusic.mediaplayer.QMThreadExecutor;
import com.tencent.qqmusic.mediaplayer.audiofx.IAudioListener;
import com.tencent.qqmusic.mediaplayer.audioplaylist.TrackInfo;
import com.tencent.qqmusic.mediaplayer.network.IMediaHTTPService;
import com.tencent.qqmusic.mediaplayer.seektable.SeekTable;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSourceFactory;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;
import com.tencent.qqmusic.mediaplayer.upstream.UriLoader;
import com.tencent.qqmusic.mediaplayer.util.Logger;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class AndroidMediaPlayer extends BaseMediaPlayer {

    public static final String TAG = "AndroidMediaPlayer";

    /**
     * Created once in the constructor and not reassigned in this class. release frees the native
     * player on the executor, but the field keeps pointing at the released object.
     */
    private MediaPlayer mSystemPlayer;

    /**
     * Holds one of the BaseMediaPlayer.PLAYER_STATE_* values and changes only through
     * TransferStateTo. StateForFunCheck uses it as a shift count, so it must stay within 0–31 for
     * its bit to be distinct.
     */
    private int mMediaPlayerState;

    /**
     * Runs the IDataSource open-and-prepare tasks and the deferred native release, keeping that
     * work off the caller's thread.
     */
    private @NonNull QMThreadExecutor mExecutor;

    /**
     * Set from the system player's getDuration in onPrepared. reset and release zero it, so
     * getDuration returns 0 before preparation and after either call.
     */
    private int mDuration = 0;

    /**
     * Set only by the factory overload of setDataSource and cleared by reset. The prepare tasks
     * copy it into a local before they open it.
     */
    private IDataSource mDataSource = null;

    /**
     * Used by the methods of this class to report errors and starts. The system listeners capture
     * whichever callback was passed to setPlayerListenerCallback, which the constructor makes this
     * same object.
     */
    private @NonNull final PlayerListenerCallback callback;

    /**
     * Offload settings copied from setOffloadModeConfig. They are read again on each prepare, so
     * changing them affects only later preparations.
     */
    private boolean mOffloadMode = false;
    private int mMinBufferTimeMs = 0;
    private int mMaxBufferTimeMs = 0;
    /**
     * True when this class must throttle reads itself, because the system player lacks automatic
     * read control or refused the buffer times. checkReadControl only ever sets it, and reset
     * clears it.
     */
    private boolean mEnabledReadControl = false;
    /**
     * Set after onPrepared and cleared by reset. Reads made while the player is still preparing
     * are never throttled.
     */
    private boolean mPlayerPrepared = false;
    /**
     * Throttled reads wait on this condition. seekTo and release signal it so that waiters recheck
     * the buffer, or give up, without waiting out the one-second timeout.
     */
    private ReentrantLock mReadControlLock = new ReentrantLock();
    private Condition mReadControlCondition = mReadControlLock.newCondition();
    /**
     * A level of 1.0 means no loudness parameter is sent (see checkOffloadModeParameters).
     */
    private float mOffloadOutputLevel = 1.0f;
    /**
     * An AudioFormat.AudioType value that selects which offload format string is sent. Values
     * other than MP3, OGG and FLAC send none.
     */
    private int mAudioType = AudioFormat.AudioType.UNSUPPORT.getValue();
    /**
     * Scratch array for readAtDirectForVivo. It grows to the largest offset + size requested and
     * is never shrunk, even by reset.
     */
    private byte[] mTempBuffer = null;
    /**
     * Set by stop and release, cleared by reset, prepare and prepareAsync. It ends any throttle
     * wait, skips a pending
     * prepare and makes a late onPrepared a no-op.
     */
    private boolean playerStopped = false;
    /**
     * Stays null until an offload-mode onPrepared parses track info. A failed parse keeps the
     * previous value.
     */
    private AudioInformation mAudioInformation = null;

    /**
     * The process-wide counter starts at 0, and addAndGet hands out 1, 2, 3 and so on. Each ID
     * appears only in log messages.
     */
    private static final AtomicInteger PLAYER_ID_CREATOR = new AtomicInteger(0);
    private final int mPlayerID = PLAYER_ID_CREATOR.addAndGet(1);

    /**
     * For player 3, "start enter" becomes "ID: 3. start enter".
     */
    private String withPlayerId(String s) {
        return "ID: " + mPlayerID + ". " + s;
    }

    /**
     * Bundle keys read by setOffloadModeConfig. A missing key falls back to offload off, buffer
     * times 0, level 1.0 and type UNSUPPORT.
     */
    public static final String KEY_OFFLOAD_MODE_ENABLED = "KEY_OFFLOAD_MODE_ENABLED";
    public static final String KEY_MIN_BUFFER_TIME = "KEY_MIN_BUFFER_TIME";
    public static final String KEY_MAX_BUFFER_TIME = "KEY_MAX_BUFFER_TIME";
    public static final String KEY_OFFLOAD_OUTPUT_LEVEL = "KEY_OFFLOAD_OUTPUT_LEVEL";
    public static final String KEY_OFFLOAD_AUDIO_TYPE = "KEY_OFFLOAD_AUDIO_TYPE";

    /**
     * Codes written as the first int of a request Parcel. FORMAT and LOUDNEES go through
     * setParameter. REMAIN_BUFFER, TRACK_INFO, GET_AUTO_READ_CONTROL and SET_READ_CONTROL_TIME go
     * through the reflective invoke.
     */
    public static final int VIVO_OFFLOAD_FORMAT_KEY = 3001;
    public static final int VIVO_OFFLOAD_LOUDNEES_KEY = 3002; //float
    public static final int VIVO_OFFLOAD_NOTIFY_INTERVAL_KEY = 3003;
    public static final int VIVO_OFFLOAD_REMAIN_BUFFER_KEY = 3004;
    public static final int VIVO_OFFLOAD_TRACK_INFO_KEY = 3005;
    public static final int VIVO_OFFLOAD_GET_AUTO_READ_CONTROL_KEY = 3006;
    public static final int VIVO_OFFLOAD_SET_READ_CONTROL_TIME_KEY = 3007;
    /**
     * Format strings that checkOffloadModeParameters sends under VIVO_OFFLOAD_FORMAT_KEY, chosen
     * from mAudioType.
     */
    public static final String VIVO_OFFLOAD_FORMAT_MP3 = "application/offload/speedup/container-mp3";
    public static final String VIVO_OFFLOAD_FORMAT_OGG = "application/offload/speedup/container-ogg";
    public static final String VIVO_OFFLOAD_FORMAT_FLAC = "application/offload/speedup/container-flac";

    /**
     * MIME strings compared with the string at the head of the track-info reply to pick the
     * AudioType. Any other string maps to UNSUPPORT.
     */
    public static final String VIVO_ENCODE_FORMAT_MP3_STR= "audio/mpeg";
    public static final String VIVO_ENCODE_FORMAT_OGG_STR = "audio/vorbis";
    public static final String VIVO_ENCODE_FORMAT_FLAC_STR = "audio/flac";

    /**
     * The listeners are attached before anything else can use the system player. The shared state
     * table is filled only if it is still empty.
     */
    public AndroidMediaPlayer(@NonNull PlayerListenerCallback callback, @NonNull QMThreadExecutor executor) {
        this.callback = callback;
        this.mExecutor = executor;
        this.mSystemPlayer = new MediaPlayer();
        this.setPlayerListenerCallback(callback);
        this.mMediaPlayerState = BaseMediaPlayer.PLAYER_STATE_IDLE;
        // 初始化类状态检查表
        StateForFunCheck.initiat();
    }

    /**
     * Runs only with offload on and 0 < min < max, for example min 2000 and max 5000. If the
     * system player reports automatic read control, the times are passed to it, and only a failed
     * handoff enables this class's own throttling. Without that support, own throttling is enabled
     * directly. Any other configuration leaves mEnabledReadControl as it was.
     */
    private void checkReadControl() {
        if (mOffloadMode && mMinBufferTimeMs > 0 && mMaxBufferTimeMs > mMinBufferTimeMs) {
            if (getSupportAutoReadControl()) {
                Logger.i(TAG, withPlayerId("checkReadControl support audio read control"));
                boolean result = setAutoReadControlTime(mMinBufferTimeMs, mMaxBufferTimeMs);
                if (!result) {
                    Logger.i(TAG, withPlayerId("checkReadControl set audio read control failed"));
                    mEnabledReadControl = true;
                }
            } else {
                mEnabledReadControl = true;
            }
        }
    }

    /**
     * Returns true only for a non-null object whose close did not throw. Null gives false, and a
     * close exception is logged and swallowed, so callers never see it.
     */
    public static boolean closeDataObject(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
                return true;
            }
        } catch (Exception e) {
            Logger.e(TAG, "[closeDataObject] failed", e);
        }
        return false;
    }

    /**
     * Linear search over the varargs. A null or empty list gives false. For example, isAny(3, 1,
     * 3) is true.
     */
    public static boolean isAny(int state, @Nullable  int... any) {
        if (any == null) {
            return false;
        }
        boolean result = false;
        for (int item : any) {
            if (state == item)  {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Only in offload mode, this asks the system player for track info through the hidden invoke
     * and builds AudioInformation from the reply. The reply must be read in exactly the order
     * string, long, then four ints, or every later field is misread. Any reflective or read
     * exception is logged, and mAudioInformation keeps its previous value.
     */
    private void parseAudioInformation() {
        if (mOffloadMode) {
            try {
                Method method = mSystemPlayer.getClass().getDeclaredMethod("invoke", Parcel.class, Parcel.class);
                method.setAccessible(true);
                Parcel request = Parcel.obtain();
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(VIVO_OFFLOAD_TRACK_INFO_KEY);
                request.writeInt(2);
                Parcel reply = Parcel.obtain();
                method.invoke(mSystemPlayer, request, reply);
                String mineType = reply.readString();
                long duration = reply.readLong();
                int sampleRate = reply.readInt();
                int numChannels = reply.readInt();
                int bitRate = reply.readInt();
                int bitDepth = reply.readInt();
                AudioInformation audioInformation = new AudioInformation();
                audioInformation.setSampleRate(sampleRate);
                audioInformation.setChannels(numChannels);
                // Converts bits to bytes per sample, so 16 becomes 2 and 24 becomes 3.
                audioInformation.setBitDept(bitDepth/8);
                audioInformation.setDuration(duration);
                // A reported 320000 bps becomes 320. Otherwise the rate is derived as 8 × size /
                // duration. For example, 4,000,000 bytes over 100,000 gives 320, which is kbit/s
                // when duration is in milliseconds. If neither applies, the non-positive reported
                // value is still divided by 1000.
                if (bitRate > 0) {
                    audioInformation.setBitrate(bitRate/1000);
                } else if (mDataSource != null && duration > 0) {
                    audioInformation.setBitrate((int)(8 * mDataSource.getSize()/duration));
                } else {
                    audioInformation.setBitrate(bitRate/1000);
                }
                AudioFormat.AudioType audioType = AudioFormat.AudioType.UNSUPPORT;
                if (VIVO_ENCODE_FORMAT_OGG_STR.equals(mineType)) {
                    audioType = AudioFormat.AudioType.OGG;
                } else if (VIVO_ENCODE_FORMAT_MP3_STR.equals(mineType)) {
                    audioType = AudioFormat.AudioType.MP3;
                } else if (VIVO_ENCODE_FORMAT_FLAC_STR.equals(mineType)) {
                    audioType = AudioFormat.AudioType.FLAC;
                }
                audioInformation.setAudioType(audioType);
                mAudioInformation = audioInformation;
            } catch (Exception e) {
                Logger.i(TAG, withPlayerId("parseAudioInformation e = " + e));
            }
        }
    }

    /**
     * Calls the system player's declared setParameter(int, Parcel) through reflection. Any
     * failure, including the method being absent, is logged and returns false.
     */
    private boolean setParameter(int key, Parcel request) {
        boolean result = false;
        try {
            Method method = mSystemPlayer.getClass().getDeclaredMethod("setParameter", int.class, Parcel.class);
            method.setAccessible(true);
            result = (boolean)method.invoke(mSystemPlayer, key, request);
        } catch (Exception e) {
            Logger.e(TAG, withPlayerId("setParameter exception = " + e));
        }
        return result;
    }

    /**
     * Only an active load is cancelled. The loader callbacks in prepare and prepareAsync do
     * nothing on cancel, so no error is reported.
     */
    private void stopUriLoading() {
        if (uriLoader != null && uriLoader.isLoading()) {
            uriLoader.cancelLoading();
        }
    }

    /**
     * state转变时使用
     * Transfer the state to new State
     *
     * @param newState the new State
     */
    @Override
    public void TransferStateTo(int newState) {
        // The field is updated before the callback runs, so a listener that calls getPlayerState
        // sees the new value. The callback runs on whichever thread made the transition, for
        // example a system listener thread or the executor.
        mMediaPlayerState = newState;
        callback.onStateChanged(this, newState);
        Logger.i(TAG, withPlayerId("CURSTATE:" + newState));
    }

    @Override
    public void addAudioListener(@NonNull IAudioListener listener) {
        //unsupported
    }

    /**
     * Called from the prepare tasks after the data source is set and before the system prepare.
     * Each Parcel is rewound with setDataPosition(0) so that the receiving side reads from its
     * first value.
     */
    protected void checkOffloadModeParameters() {
        if (mOffloadMode) {
            // The tolerance treats float noise such as 0.9999999 as the default level 1.0, so no
            // loudness parameter is sent for it. A level such as 0.8 is sent.
            if (Math.abs(mOffloadOutputLevel - 1.0f) > 1e-6) {
                Parcel request = Parcel.obtain();
                request.writeFloat(mOffloadOutputLevel);
                request.setDataPosition(0);
                boolean result = setParameter(VIVO_OFFLOAD_LOUDNEES_KEY, request);
                Logger.i(TAG, withPlayerId("checkOffloadModeParameters set loudness parameter, mOffloadOutputLevel = " + mOffloadOutputLevel + " ret = " + result));
            }
            String audioFormatSetting = "";
            if (mAudioType == AudioFormat.AudioType.MP3.getValue()) {
                audioFormatSetting = VIVO_OFFLOAD_FORMAT_MP3;
            } else if  (mAudioType == AudioFormat.AudioType.OGG.getValue()) {
                audioFormatSetting = VIVO_OFFLOAD_FORMAT_OGG;
            }else if  (mAudioType == AudioFormat.AudioType.FLAC.getValue()) {
                audioFormatSetting = VIVO_OFFLOAD_FORMAT_FLAC;
            }
            if (!audioFormatSetting.isEmpty()) {
                Parcel request = Parcel.obtain();
                request.writeString(audioFormatSetting);
                request.setDataPosition(0);
                boolean ret = setParameter(VIVO_OFFLOAD_FORMAT_KEY, request);
                Logger.i(TAG, withPlayerId("checkOffloadModeParameters set format parameter, formatStr = " + audioFormatSetting + " ret = " + ret));
            }
        }
    }

    /**
     * Seeking by table is unsupported here, so this always returns null.
     */
    @Override
    public SeekTable createSeekTable() throws IllegalStateException {
        //unsupported
        return null;
    }

    @Override
    public void flush() {
        Logger.i(TAG, withPlayerId("flush enter"));
    }

    /**
     * Null unless offload mode is on and track info was parsed at onPrepared.
     */
    @Override
    public AudioInformation getCurrentAudioInformation() {
        return mAudioInformation;
    }

    //获得当前播放的位置
    @Override
    public long getCurrentPosition() {
        // Returns 0 in any state outside the table entry, for example PREPARING, IDLE or ERROR.
        if (mSystemPlayer != null && StateForFunCheck.CheckState("getCurrentPosition", mMediaPlayerState, this)) {
            return mSystemPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getCurrentPositionFromFile() throws IllegalStateException {
        //unsupported
        return 0;
    }

    @Override
    public int getDecoderType() {
        // Always 0, whatever the source.
        return 0;
    }

    //获取文件的长度
    @Override
    public int getDuration() throws IllegalStateException {
        // Returns the value cached at onPrepared without a state check, so it is 0 while
        // preparing.
        return mDuration;
    }

    /**
     * Reflects only the transitions made by this class.
     */
    @Override
    public int getPlayerState() {
        return mMediaPlayerState;
    }

    /**
     * Returns the remaining buffer time reported through the hidden invoke, or 0 if the call
     * fails. In the read throttle, a 0 never exceeds the maximum, and once a wait has begun it
     * counts as at or below the minimum, so a failing query never holds a read.
     */
    public int getRemainBufferTime() {
        int remainBufferTimeMs = 0;
        try {
            Method method = mSystemPlayer.getClass().getDeclaredMethod("invoke", Parcel.class, Parcel.class);
            method.setAccessible(true);
            Parcel request = Parcel.obtain();
            Parcel reply = null;
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(VIVO_OFFLOAD_REMAIN_BUFFER_KEY);
            request.setDataPosition(0);
            reply = Parcel.obtain();
            method.invoke(mSystemPlayer, request, reply);
            remainBufferTimeMs = reply.readInt();
            request.recycle();
            reply.recycle();
        } catch (Exception e) {
            Logger.e(TAG, withPlayerId("getPlayerRemainBufferTime exception = "+e));
        }
        return remainBufferTimeMs;
    }

    @Override
    public int getSessionId() {
        // Returns 0 only when there is no system player.
        if (mSystemPlayer != null) {
            return mSystemPlayer.getAudioSessionId();
        }
        return 0;
    }

    /**
     * Only bit 0 of the reply counts, so a reply of 3 gives true and 2 gives false. Any exception
     * gives false, which makes checkReadControl fall back to its own throttling.
     */
    public boolean getSupportAutoReadControl() {
        boolean result = false;
        try {
            Method method = mSystemPlayer.getClass().getDeclaredMethod("invoke", Parcel.class, Parcel.class);
            method.setAccessible(true);
            Parcel request = Parcel.obtain();
            Parcel reply = null;
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(VIVO_OFFLOAD_GET_AUTO_READ_CONTROL_KEY);
            request.setDataPosition(0);
            reply = Parcel.obtain();
            method.invoke(mSystemPlayer, request, reply);
            long supportFlag = reply.readInt();
            if ((supportFlag & 1) > 0) {
                result = true;
            }
        } catch (Exception e) {
            Logger.e(TAG, withPlayerId("getPlayerRemainBufferTime exception = "+e));
        }
        return result;
    }

    /**
     * True only when the reply's first int is exactly 1. Any exception gives false.
     */
    public boolean isOffloadMode() {
        boolean result = false;
        try {
            Method method = mSystemPlayer.getClass().getDeclaredMethod("invoke", Parcel.class, Parcel.class);
            method.setAccessible(true);
            Parcel reply = Parcel.obtain();
            Parcel request = Parcel.obtain();
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(11);
            request.setDataPosition(0);
            method.invoke(mSystemPlayer, request, reply);
            if (reply.readInt() == 1) {
                result = true;
            }
        } catch (Exception e) {
            Logger.e(TAG, withPlayerId("isOffloadMode exception = "+e));
        }
        return result;
    }

    @Override
    public boolean isPlaying() throws IllegalStateException {
        // Answers from the cached state alone without asking the system player. Only STARTED
        // counts, so PREPARED, PAUSED and PLAYBACK_COMPLETED all give false.
        return mMediaPlayerState == BaseMediaPlayer.PLAYER_STATE_STARTED;
    }

    //暂停播放音乐
    @Override
    public void pause() throws IllegalStateException {
        Logger.e(TAG, withPlayerId("pause enter"));
        // Allowed in STARTED, PAUSED and PLAYBACK_COMPLETED. A repeated pause therefore passes and
        // notifies again. In any other state it only logs and does not throw. The state moves
        // before the system call.
        if (mSystemPlayer != null && StateForFunCheck.CheckState("pause", mMediaPlayerState, this)) {
            TransferStateTo(BaseMediaPlayer.PLAYER_STATE_PAUSED);
            mSystemPlayer.pause();
            notifyPauseSong();
        } else {
            Logger.e(TAG, withPlayerId("pause check state failed"));
        }
    }

    @Override
    public void pauseRealTime() throws IllegalStateException {
        // No separate immediate pause exists, so this is the ordinary pause.
        pause();
    }

    //prepare to playing
    @Override
    public void prepare() throws IOException, IllegalStateException {
        // Despite the name, this returns before preparation ends. Both branches prepare on another
        // thread, and the outcome arrives through the onPrepared listener or callback.onError.
        // Only INITIALIZED or STOPPED pass the check, and any other state throws.
        Logger.i(TAG, withPlayerId("prepare enter"));
        if (mSystemPlayer == null || !StateForFunCheck.CheckState("prepare", mMediaPlayerState, this)) {
            Logger.e(TAG, withPlayerId("prepare, check state failed"));
            throw new IllegalStateException("prepare, check state failed, cur state = "+mMediaPlayerState);
        }
        TransferStateTo(BaseMediaPlayer.PLAYER_STATE_PREPARING);
        // Cleared after entering PREPARING, so a previous stop no longer cancels this preparation.
        // A stop or release issued from now on makes the task below skip the system prepare.
        playerStopped = false;
        if (uriLoader != null) {
            // The loader gets a 10-second limit. On success the source is set from the resolved
            // Uri and headers, and the blocking system prepare runs on the loader's callback
            // thread.
            uriLoader.startLoading(10, TimeUnit.SECONDS, new UriLoader.Callback() {
                @Override
                public void onSucceed(StreamingRequest request) {
                    try {
                        mSystemPlayer.setDataSource(context, request.uri, request.headers);
                    } catch (IOException e) {
                        // Error extras tell failures apart: 108 when setting or opening the source
                        // fails, 109 when prepare fails, and 110 when loading fails.
                        callback.onError(AndroidMediaPlayer.this, 91, 108, -1);
                        return;
                    }
                    try {
                        mSystemPlayer.prepare();
                    } catch (IOException e) {
                        callback.onError(AndroidMediaPlayer.this, 91, 109, -1);
                    }
                }

                @Override
                public void onFailed(Throwable cause) {
                    callback.onError(AndroidMediaPlayer.this, 91, 110, -1);
                }

                @Override
                public void onCancelled() {

                }
            });
        } else {
            // This path is also taken for path, fd and plain Uri sources. In that case mDataSource
            // is null, the wrapping is skipped, and the task goes straight to the prepare.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    IDataSource dataSource = mDataSource;
                    if (dataSource != null) {
                        try {
                            // The source is opened before it is wrapped. On failure it is closed
                            // and the task ends without preparing, while the state stays
                            // PREPARING.
                            dataSource.open();
                        } catch (IOException e) {
                            closeDataObject(dataSource);
                            callback.onError(AndroidMediaPlayer.this, 91, 108, -1);
                            return;
                        }
                        // Below API 23 the factory overload throws, so mDataSource is normally
                        // null here.
                        if (Build.VERSION.SDK_INT >= 23) {
                            mSystemPlayer.setDataSource(new MediaDataSource() {
                                @Override
                                public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                                    // Throttles only after preparation, with this class's own read
                                    // control, and while not stopped. Once the remaining buffer
                                    // exceeds the maximum, it waits in steps of up to one second
                                    // until the buffer falls to the minimum. With min 2000 and max
                                    // 5000, a first reading of 6000 waits, 4000 keeps waiting, and
                                    // 1800 lets the read go. A first reading of 4000 reads at
                                    // once.
                                    if (mPlayerPrepared && mEnabledReadControl && !playerStopped) {
                                        try {
                                            mReadControlLock.lock();
                                            int remainBufferTimeMs = getRemainBufferTime();
                                            if (remainBufferTimeMs > mMaxBufferTimeMs){
                                                while (!playerStopped) {
                                                    // signalAll from seekTo or release ends the wait
                                                    // early. stop only sets the flag, which the loop
                                                    // notices after at most one second.
                                                    mReadControlCondition.await(1000, TimeUnit.MILLISECONDS);
                                                    remainBufferTimeMs = getRemainBufferTime();
                                                    if (remainBufferTimeMs <= mMinBufferTimeMs) {
                                                        break;
                                                    }
                                                }
                                            }
                                        } catch (InterruptedException e) {
                                            Logger.i(TAG, withPlayerId("readAt e = " + e));
                                        } finally {
                                            mReadControlLock.unlock();
                                        }

                                    }
                                    // Every read, throttled or not, is delegated unchanged,
                                    // including its return value for end of data.
                                    return dataSource.readAt(position, buffer, offset, size);
                                }

                                @Override
                                public long getSize() throws IOException {
                                    return dataSource.getSize();
                                }

                                @Override
                                public void close() throws IOException {
                                    dataSource.close();
                                }

                                @Keep
                                public int readAtDirectForVivo(long position, ByteBuffer buffer, int offset, int size) throws IOException {
                                    if (mTempBuffer == null || mTempBuffer.length < (offset + size)) {
                                        mTempBuffer = new byte[offset + size];
                                    }
                                    int result = dataSource.readAt(position, mTempBuffer, offset, size);
                                    if (result > 0) {
                                        ((Buffer) buffer).position(offset);
                                        ((Buffer) buffer).limit(offset + result);
                                        buffer.put(mTempBuffer, offset, result);
                                    }
                                    return result;
                                }
                            });
                        }
                    }
                    // Checked after the possibly slow open, so a stop or release made meanwhile
                    // prevents the system prepare.
                    if (playerStopped) {
                        Logger.i(TAG, withPlayerId("player release no need to prepare"));
                        return;
                    }
                    // Runs on every prepare. checkReadControl can only enable own throttling and
                    // never disables it, so a reused player relies on reset to clear it.
                    checkOffloadModeParameters();
                    checkReadControl();
                    try {
                        // Blocks this executor thread until the system player is prepared. Success
                        // then reaches the onPrepared listener.
                        mSystemPlayer.prepare();
                    } catch (IOException e) {
                        callback.onError(AndroidMediaPlayer.this, 91, 109, -1);
                    }
                }
            }, null);
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException, IOException {
        Logger.i(TAG, withPlayerId("prepareAsync enter"));
        // Accepts the same states as prepare, INITIALIZED or STOPPED, and also returns at once.
        // The outcome is reported through the same listeners.
        if (mSystemPlayer == null || !StateForFunCheck.CheckState("prepareAsync", mMediaPlayerState, this)) {
            Logger.e(TAG, withPlayerId("prepareAsync, check state failed"));
            throw new IllegalStateException("prepareAsync, check state failed, cur state = "+mMediaPlayerState);
        }
        TransferStateTo(BaseMediaPlayer.PLAYER_STATE_PREPARING);
        playerStopped = false;
        if (uriLoader != null) {
            // Unlike prepare, a failed load reports extra -3 and a failed setDataSource reports
            // extra -1. Only prepareAsync is started on the loader thread.
            uriLoader.startLoading(10, TimeUnit.SECONDS, new UriLoader.Callback() {
                @Override
                public void onSucceed(StreamingRequest request) {
                    try {
                        mSystemPlayer.setDataSource(context, request.uri, request.headers);
                    } catch (IOException e) {
                        callback.onError(AndroidMediaPlayer.this, 91, -1, -1);
                        return;
                    }
                    // Reached only when setDataSource above succeeded.
                    mSystemPlayer.prepareAsync();
                }

                @Override
                public void onFailed(Throwable cause) {
                    callback.onError(AndroidMediaPlayer.this, 91, -3, -1);
                }

                @Override
                public void onCancelled() {

                }
            });
        } else {
            // Mirrors the executor task in prepare. The differences are that the final call is the
            // non-blocking prepareAsync and that an IllegalStateException from it is what gets
            // reported.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    IDataSource dataSource = mDataSource;
                    if (dataSource != null) {
                        try {
                            dataSource.open();
                        } catch (IOException e) {
                            closeDataObject(dataSource);
                            callback.onError(AndroidMediaPlayer.this, 91, 108, -1);
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 23) {
                            mSystemPlayer.setDataSource(new MediaDataSource() {
                                @Override
                                public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                                    // Same throttle as in prepare: it starts above
                                    // mMaxBufferTimeMs and releases at or below mMinBufferTimeMs.
                                    if (mPlayerPrepared && mEnabledReadControl && !playerStopped) {
                                        try {
                                            mReadControlLock.lock();
                                            int remainBufferTimeMs = getRemainBufferTime();
                                            if (remainBufferTimeMs > mMaxBufferTimeMs){
                                                while (!playerStopped) {
                                                    mReadControlCondition.await(1000, TimeUnit.MILLISECONDS);
                                                    remainBufferTimeMs = getRemainBufferTime();
                                                    if (remainBufferTimeMs <= mMinBufferTimeMs) {
                                                        break;
                                                    }
                                                }
                                            }
                                        } catch (InterruptedException e) {
                                            Logger.i(TAG, withPlayerId("readAt e = " + e));
                                        } finally {
                                            mReadControlLock.unlock();
                                        }
                                    }
                                    return dataSource.readAt(position, buffer, offset, size);
                                }

                                @Override
                                public long getSize() throws IOException {
                                    return dataSource.getSize();
                                }

                                @Override
                               public void close() throws IOException {
                                   dataSource.close();
                               }

                                @Keep
                                public int readAtDirectForVivo(long position, ByteBuffer buffer, int offset, int size) throws IOException {
                                    if (mTempBuffer == null || mTempBuffer.length < (offset + size)) {
                                        mTempBuffer = new byte[offset + size];
                                    }
                                    int result = dataSource.readAt(position, mTempBuffer, offset, size);
                                    if (result > 0) {
                                        ((Buffer) buffer).position(offset);
                                        ((Buffer) buffer).limit(offset + result);
                                        buffer.put(mTempBuffer, offset, result);
                                    }
                                    return result;
                                }

                            });
                        }
                    }
                    // Also skips the system prepare when stop or release came during the open.
                    if (playerStopped) {
                        Logger.i(TAG, withPlayerId("player release no need to prepare"));
                        return;
                    }
                    checkOffloadModeParameters();
                    checkReadControl();
                    try {
                        // Returns at once. The prepared event arrives later through the listener.
                        mSystemPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        callback.onError(AndroidMediaPlayer.this, 91, 109, -1);
                    }
                }
            }, null);
        }
    }

    //release the player
    @Override
    public void release() {
        // Needs no state check and runs in any state. The order matters: loading is cancelled, the
        // state becomes RELEASED, then the stop flag is set and waiting readers are woken so that
        // throttled reads can finish. The native release is only queued on the executor, so this
        // returns before the system player is freed.
        Logger.i(TAG, withPlayerId("release enter"));
        stopUriLoading();
        TransferStateTo(BaseMediaPlayer.PLAYER_STATE_RELEASED);
        playerStopped = true;
        mDuration = 0;
        try {
            mReadControlLock.lock();
            mReadControlCondition.signalAll();

        } finally {
            mReadControlLock.unlock();
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mSystemPlayer != null) {
                    mSystemPlayer.release();
                }
            }
        }, null);
    }

    @Override
    public void removeAudioListener(@NonNull IAudioListener listener) {
        //unsupported
    }

    //reset the player ,and set the mSystemPlayer to Idle mode
    @Override
    public void reset() throws IllegalStateException {
        Logger.i(TAG, withPlayerId("reset enter"));
        // Any active load is cancelled even when the state check fails. reset is allowed in every
        // state except RELEASED.
        stopUriLoading();
        if (mSystemPlayer != null && StateForFunCheck.CheckState("reset", mMediaPlayerState, this)) {
            TransferStateTo(BaseMediaPlayer.PLAYER_STATE_IDLE);
            try {
                // The fields below are cleared only if the system reset did not throw, yet the
                // state is already IDLE. Offload settings, context, mAudioInformation and
                // mTempBuffer survive a reset.
                mSystemPlayer.reset();
                mDuration = 0;
                playerStopped = false;
                mEnabledReadControl = false;
                mPlayerPrepared = false;
                uriLoader = null;
                mDataSource = null;
            } catch (Throwable e) {
                Logger.i(TAG, withPlayerId("[reset] failed! e =" + e));
            }
        } else {
            Logger.i(TAG, withPlayerId("reset check state failed, cur state = " + mMediaPlayerState));
        }
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        Logger.i(TAG, withPlayerId("seekTo enter, msec = " + msec));
        // Allowed in PREPARED, STARTED, PAUSED and PLAYBACK_COMPLETED. Otherwise it only logs. The
        // result arrives through onSeekComplete.
        if (mSystemPlayer != null && StateForFunCheck.CheckState("seekTo", mMediaPlayerState, this)) {
            mSystemPlayer.seekTo(msec);
            try {
                // Wakes throttled reads so they re-query the buffer at once, since a seek can
                // change what the system player needs.
                mReadControlLock.lock();
                mReadControlCondition.signalAll();
            } finally {
                mReadControlLock.unlock();
            }
        } else {
            Logger.e(TAG, withPlayerId("seekTo check state failed, cur state = " + mMediaPlayerState));
        }
    }

    @Override
    public void setAudioStreamType(int streamMusic) {
        Logger.i(TAG, withPlayerId("setAudioStreamType streamMusic = " + streamMusic));
        // PREPARING, ERROR and RELEASED fail this check. Unlike setVolume, the failure moves the
        // state to ERROR and reports error 89/104.
        if (mSystemPlayer != null && StateForFunCheck.CheckState("setAudioStreamType", mMediaPlayerState, this)) {
            mSystemPlayer.setAudioStreamType(streamMusic);
        } else {
            Logger.e(TAG, withPlayerId("setAudioStreamType check state failed, cur state = = " + mMediaPlayerState));
            TransferStateTo(BaseMediaPlayer.PLAYER_STATE_ERROR);
            callback.onError(this, 89, 104, 0);
        }
    }

    /**
     * Returns false without a call unless 0 < min < max, so min 5000 and max 5000 is rejected.
     * True means the reflective invoke returned without throwing. The reply Parcel is not read.
     */
    public boolean setAutoReadControlTime(int minTimeMs, int maxTimeMs) {
        if (minTimeMs > 0 && maxTimeMs > minTimeMs) {
            try {
                Method method = mSystemPlayer.getClass().getDeclaredMethod("invoke", Parcel.class, Parcel.class);
                method.setAccessible(true);
                Parcel request = Parcel.obtain();
                Parcel reply = null;
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(VIVO_OFFLOAD_SET_READ_CONTROL_TIME_KEY);
                request.writeInt(minTimeMs);
                request.writeInt(maxTimeMs);
                request.setDataPosition(0);
                reply = Parcel.obtain();
                reply.setDataPosition(0);
                method.invoke(mSystemPlayer, request, reply);
                return true;
            } catch (Exception e) {
                Logger.e(TAG, withPlayerId("setAutoReadControlTime exception = " + e));
                return false;
            }
        } else {
            Logger.e(TAG, withPlayerId("setAutoReadControlTime invalid param, minTimeMs = " + minTimeMs + " maxTimeMs = " + maxTimeMs));
            return false;
        }
    }

    //////////////////////////////////////////////////////////////////
    //set DataSource
    //Rules:
    //1.self.mSystemPlayer must be in Idle mode,so we need the reset method,if need
    ///////////////////////////////////////////////////////////////////

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Only IDLE passes, so a player that has been used must be reset first. The state becomes
        // INITIALIZED only after the system call succeeds, so an exception leaves it IDLE.
        if (mSystemPlayer == null || !StateForFunCheck.CheckState("setDataSource", mMediaPlayerState, this)) {
            Logger.e(TAG, withPlayerId("setDataSource Uri, check state failed"));
            throw new IllegalStateException("setDataSource Uri, check state failed, cur state = " + mMediaPlayerState);
        }
        Logger.i(TAG, withPlayerId("setDataSource(Context context, Uri = " + uri));
        mSystemPlayer.setDataSource(context, uri);
        Logger.i(TAG, withPlayerId("setDataSource(Context context, Uri = " + uri + " success"));
        TransferStateTo(BaseMediaPlayer.PLAYER_STATE_INITIALIZED);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Same as the plain Uri overload, with headers passed through to the system player.
        if (mSystemPlayer == null || !StateForFunCheck.CheckState("setDataSource", mMediaPlayerState, this)) {
            Logger.e(TAG, withPlayerId("setDataSource Uri Header, check state failed"));
            throw new IllegalStateException("setDataSource Uri Header, check state failed, cur state = " + mMediaPlayerState);
        }
        Logger.i(TAG, withPlayerId("setDataSource(Context context, Uri uri,Map<String, String> headers)"));
        mSystemPlayer.setDataSource(context, uri, headers);
        TransferStateTo(BaseMediaPlayer.PLAYER_STATE_INITIALIZED);
    }

    /**
     * Stored here and used later by the loader path of prepare and prepareAsync. A non-null
     * uriLoader is what selects that path. reset clears uriLoader but keeps context.
     */
    private Context context;
    private UriLoader uriLoader;

    @Override
    public void setDataSource(Context context, UriLoader uriLoader) {
        // Does not touch the system player. Its data source is set only when the loader succeeds
        // during prepare.
        if (!StateForFunCheck.CheckState("setDataSource", mMediaPlayerState, this)) {
            Logger.e(TAG, withPlayerId("setDataSource UriLoader, check state failed"));
            throw new IllegalStateException("setDataSource UriLoader, check state failed, cur state = " + mMediaPlayerState);
        }
        this.context = context;
        this.uriLoader = uriLoader;
        TransferStateTo(PLAYER_STATE_INITIALIZED);
    }

    @Override
    public void setDataSource(TrackInfo trackInfo) throws IllegalArgumentException, IllegalStateException, DataSourceException, IOException {
        //unsupported
        Logger.e(TAG, withPlayerId("setDataSource TrackInfo, method unsupported"));
        // Always throws, whatever the state.
        throw new IllegalStateException("setDataSource trackInfo, method unsupported");
    }

    @Override
    public void setDataSource(IMediaHTTPService httpService, Uri uri) throws IllegalStateException, IllegalArgumentException {
        //unsupported
        Logger.e(TAG, withPlayerId("setDataSource IMediaHTTPService, method unsupported"));
        // Always throws, whatever the state.
        throw new IllegalStateException("setDataSource IMediaHTTPService, method unsupported");
    }

    @Override
    public void setDataSource(IDataSourceFactory dataSourceFactory) throws IllegalArgumentException, IllegalStateException, DataSourceException {
        // The source is created here but opened only in the prepare task. Below API 23 this throws
        // DataSourceException(-6) and the state stays IDLE.
        Logger.i(TAG, withPlayerId("setDataSource enter"));
        if (!StateForFunCheck.CheckState("setDataSource", mMediaPlayerState, this)) {
            Logger.e(TAG, withPlayerId("setDataSource factory, check state failed"));
            throw new IllegalStateException("setDataSource factory, check state failed, cur state = " + mMediaPlayerState);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            mDataSource = dataSourceFactory.createDataSource();
            TransferStateTo(PLAYER_STATE_INITIALIZED);
        }else {
            throw new DataSourceException(-6, "setDataSource for AndroidMediaPlayer is not available below api 23!", null);
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        Logger.i(TAG, withPlayerId("setDataSource(FileDescriptor fd)"));
        // Only IDLE passes. The state becomes INITIALIZED only after the system call returns.
        if (mSystemPlayer == null || !StateForFunCheck.CheckState("setDataSource", mMediaPlayerState, this)) {
            Logger.e(TAG, withPlayerId("setDataSource fd, check state failed"));
            throw new IllegalStateException("setDataSource fd, check state failed, cur state = " + mMediaPlayerState);
        }
        mSystemPlayer.setDataSource(fd);
        Logger.i(TAG, withPlayerId("setDataSource(FileDescriptor fd success)"));
        TransferStateTo(BaseMediaPlayer.PLAYER_STATE_INITIALIZED);
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Forwards the offset and length unchanged, so only that byte range of the descriptor is
        // played.
        if (mSystemPlayer == null || !StateForFunCheck.CheckState("setDataSource", mMediaPlayerState, this)) {
            Logger.e(TAG, withPlayerId("setDataSource fd length, check state failed"));
            throw new IllegalStateException("setDataSource fd length, check state failed, cur state = " + mMediaPlayerState);
        }
        TransferStateTo(BaseMediaPlayer.PLAYER_STATE_INITIALIZED);
        mSystemPlayer.setDataSource(fd, offset, length);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        Logger.i(TAG, withPlayerId("setDataSource(String path)"));
        // Only IDLE passes. A throwing system call leaves the state IDLE.
        if (mSystemPlayer == null || !StateForFunCheck.CheckState("setDataSource", mMediaPlayerState, this)) {
            Logger.e(TAG, withPlayerId("setDataSource path, check state failed"));
            throw new IllegalStateException("setDataSource path, check state failed, cur state = " + mMediaPlayerState);
        }
        mSystemPlayer.setDataSource(path);
        Logger.i(TAG, withPlayerId("setDataSource(String path success)"));
        TransferStateTo(BaseMediaPlayer.PLAYER_STATE_INITIALIZED);
    }

    /**
     * A null bundle changes nothing. Otherwise each key is read with its default, so a bundle
     * holding only KEY_OFFLOAD_MODE_ENABLED also resets the buffer times to 0 and the level to
     * 1.0. The values take effect at the next prepare.
     */
    public void setOffloadModeConfig(Bundle bundle) {
        if (bundle != null){
            mOffloadMode = bundle.getBoolean(KEY_OFFLOAD_MODE_ENABLED, false);
            mMinBufferTimeMs = bundle.getInt(KEY_MIN_BUFFER_TIME, 0);
            mMaxBufferTimeMs = bundle.getInt(KEY_MAX_BUFFER_TIME, 0);
            mOffloadOutputLevel = bundle.getFloat(KEY_OFFLOAD_OUTPUT_LEVEL, 1.0f);
            mAudioType = bundle.getInt(KEY_OFFLOAD_AUDIO_TYPE, AudioFormat.AudioType.UNSUPPORT.getValue());
            Logger.i(TAG, withPlayerId("setOffloadModeConfig mOffloadMode = " + mOffloadMode + "mMinBufferTimeMs = " + mMinBufferTimeMs + " mMaxBufferTimeMs = " + mMaxBufferTimeMs + " mOffloadOutputLevel = " + mOffloadOutputLevel + " mAudioType = " + mAudioType));
        }
    }

    @Override
    public void setPlayerListenerCallback(final PlayerListenerCallback callback) {
        Logger.i(TAG, withPlayerId("setPlayerListenerCallback callback = " + callback));
        // With a null callback, no listener is registered or replaced.
        if (callback != null) {
            mSystemPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.e(TAG, withPlayerId("onError what = " + what + ",extra = " + extra));
                    // Returning false means MediaPlayer also calls the completion listener, so an
                    // error normally goes through ERROR and then PLAYBACK_COMPLETED.
                    TransferStateTo(BaseMediaPlayer.PLAYER_STATE_ERROR);
                    callback.onError(AndroidMediaPlayer.this, what, extra, 0);
                    return false;
                }
            });
            mSystemPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    TransferStateTo(BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED);
                    callback.onCompletion(AndroidMediaPlayer.this);
                }
            });
            mSystemPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Logger.i(TAG, withPlayerId("onPrepared this = " + this));
                    // A prepare finishing after stop or release is ignored, so the state stays
                    // STOPPED or RELEASED. Track info and duration are read before the state
                    // change so that listeners see them at onPrepared. Throttling starts only once
                    // mPlayerPrepared is set.
                    if (!playerStopped) {
                        parseAudioInformation();
                        mDuration = mSystemPlayer.getDuration();
                        TransferStateTo(BaseMediaPlayer.PLAYER_STATE_PREPARED);
                        mPlayerPrepared = true;
                        callback.onPrepared(AndroidMediaPlayer.this);
                    } else {
                        Logger.i(TAG, withPlayerId("onPrepared player already released"));
                    }
                }
            });
            mSystemPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    callback.onBufferingUpdate(AndroidMediaPlayer.this, percent);
                }
            });
            mSystemPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Reports the system player's position after the seek, which can differ from
                    // the requested msec.
                    callback.onSeekComplete(AndroidMediaPlayer.this, mSystemPlayer.getCurrentPosition());
                }
            });
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setUsageAndContentType(int usage, int contentType) {
        Logger.i(TAG, withPlayerId("setAudioStreamType usage = " + usage + " contentType = " + contentType));
        // Accepts the same states as setAudioStreamType, with the same ERROR transition and 89/104
        // report on failure.
        if (mSystemPlayer != null && StateForFunCheck.CheckState("setUsageAndContentType", mMediaPlayerState, this)) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
            mSystemPlayer.setAudioAttributes(audioAttributes);
        } else {
            Logger.e(TAG, withPlayerId("setUsageAndContentType check state failed, cur state = = " + mMediaPlayerState));
            TransferStateTo(BaseMediaPlayer.PLAYER_STATE_ERROR);
            callback.onError(this, 89, 104, 0);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) throws IllegalStateException {
        Logger.i(TAG, withPlayerId("setVolume eneter, leftVolume = " + leftVolume + " rightVolume = " + rightVolume));
        // Allowed in all states except PREPARING, ERROR and RELEASED. A failure only logs.
        if (mSystemPlayer != null && StateForFunCheck.CheckState("setVolume", mMediaPlayerState, this)) {
            mSystemPlayer.setVolume(leftVolume, rightVolume);
        } else {
            Logger.e(TAG, withPlayerId("setVolume check state failed, cur state = = " + mMediaPlayerState));
        }
    }

    @Override
    public void setWakeMode(Context context, int partialWakeLock) {
        Logger.i(TAG, withPlayerId("setWakeMode partialWakeLock = " + partialWakeLock));
        // No state check is made. It is forwarded whenever a system player exists.
        if (mSystemPlayer != null) {
            mSystemPlayer.setWakeMode(context, partialWakeLock);
        }
    }

    @Override
    public void start() throws IllegalStateException {
        Logger.i(TAG, withPlayerId("start enter"));
        // PREPARING fails the check, as the system player refuses start before onPrepared.
        if (mSystemPlayer != null && StateForFunCheck.CheckState("start", mMediaPlayerState, this)) {
            // The state becomes STARTED before the system start, then onStarted and the base
            // notification follow. A failed check moves to ERROR and reports 89/104.
            TransferStateTo(BaseMediaPlayer.PLAYER_STATE_STARTED);
            mSystemPlayer.start();
            callback.onStarted(this);
            notifyStartPlaySong();
        } else {
            Logger.e(TAG, withPlayerId("start check state failed, cur state = = " + mMediaPlayerState));
            TransferStateTo(BaseMediaPlayer.PLAYER_STATE_ERROR);
            callback.onError(this, 89, 104, 0);
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        Logger.i(TAG, withPlayerId("stop enter"));
        // IDLE, INITIALIZED and ERROR return quietly without cancelling loading. STOPPED passes
        // the table, so a second stop calls the system stop again.
        int state = getPlayerState();
        if (isAny(state, PLAYER_STATE_INITIALIZED, PLAYER_STATE_IDLE, PLAYER_STATE_ERROR)) {
            Logger.w(TAG, withPlayerId("[stop] already in 'stopped' state: " + state));
            return;
        }
        if (mSystemPlayer != null && StateForFunCheck.CheckState("stop", mMediaPlayerState, this)) {
            // Set before the system stop so that a pending prepare task skips its prepare and a
            // late onPrepared is ignored. Throttled reads notice it after at most one second,
            // because stop does not signal the condition.
            playerStopped = true;
            TransferStateTo(BaseMediaPlayer.PLAYER_STATE_STOPPED);
            mSystemPlayer.stop();
        } else {
            Logger.i(TAG, withPlayerId("start check state failed, cur state = = " + mMediaPlayerState));
        }
        // Reached after a failed check too, for example in PREPARING, so an in-flight load is
        // still cancelled.
        stopUriLoading();
    }

    //Use table to check whether the state is valid
    static class StateForFunCheck {
        /*
        To check if the situation is fit
         */
        private static Map<String, Integer> table = new HashMap<>();

        /**
         * Constructing an entry registers it, and the object itself is discarded. Each state sets
         * bit (1 << state), so states 3 and 4 give 8 | 16 = 24. A later entry with the same name
         * replaces the earlier one.
         */
        public StateForFunCheck(String function, int[] states) {
            int sumState = 0;
            for (int item : states) {
                sumState |= (1 << item);
            }
            table.put(function, sumState);
        }

        /**
         * An unknown name gives false, so a method missing from the table is always refused. For a
         * mask of 24, state 4 passes (24 & 16) and state 2 fails (24 & 4 = 0).
         */
        public static boolean CheckState(String funName, int state, AndroidMediaPlayer player) {
            return (table.get(funName) != null) && ((table.get(funName) & (1 << state)) != 0);
        }

        /**
         * The table is static and shared by every player. The first constructor call fills it, and
         * later calls return at the size check.
         */
        public static void initiat() {

            if (table.size() != 0) {
                return;
            }

            new StateForFunCheck("getCurrentPosition", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED
            });

            new StateForFunCheck("getDuration", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED
            });

            // PAUSED is included, so pausing an already paused player passes the check.
            new StateForFunCheck("pause", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED
            });


            // Not PREPARING: the system player refuses start before preparation finishes.
            new StateForFunCheck("start", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED
            });

            // Includes STOPPED but not PREPARING, so stop during preparation fails the check and
            // only logs.
            new StateForFunCheck("stop", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED
            });

            // Excludes STOPPED and PREPARING, so seeking needs a prepared, playing, paused or
            // completed player.
            new StateForFunCheck("seekTo", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED
            });

            // Lists every state except RELEASED, so reset is the way back to IDLE from ERROR.
            new StateForFunCheck("reset", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_IDLE,
                    BaseMediaPlayer.PLAYER_STATE_INITIALIZED,
                    BaseMediaPlayer.PLAYER_STATE_PREPARING,
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
                    BaseMediaPlayer.PLAYER_STATE_ERROR
            });

            // A completed or playing player cannot prepare again directly. It must be stopped, or
            // reset and given a new source.
            new StateForFunCheck("prepare", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_INITIALIZED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
            });

            new StateForFunCheck("prepareAsync", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_INITIALIZED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
            });

            new StateForFunCheck("isPlaying", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_IDLE,
                    BaseMediaPlayer.PLAYER_STATE_INITIALIZED,
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED
            });

            // IDLE only, which is why switching tracks requires reset before setDataSource.
            new StateForFunCheck("setDataSource", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_IDLE
            });

            new StateForFunCheck("setAudioSessionId", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_IDLE
            });

            // Omits PREPARING and ERROR, so calling setAudioStreamType during an asynchronous
            // prepare sends the player to ERROR.
            new StateForFunCheck("setAudioStreamType", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_IDLE,
                    BaseMediaPlayer.PLAYER_STATE_INITIALIZED,
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
            });
            new StateForFunCheck("setUsageAndContentType", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_IDLE,
                    BaseMediaPlayer.PLAYER_STATE_INITIALIZED,
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
            });
            new StateForFunCheck("setVolume", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_IDLE,
                    BaseMediaPlayer.PLAYER_STATE_INITIALIZED,
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
            });

            new StateForFunCheck("attachAuxEffect", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_INITIALIZED,
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
            });
            new StateForFunCheck("getVideoHeight", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_IDLE,
                    BaseMediaPlayer.PLAYER_STATE_INITIALIZED,
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
            });
            new StateForFunCheck("getVideoWidth", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_IDLE,
                    BaseMediaPlayer.PLAYER_STATE_INITIALIZED,
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
            });
            new StateForFunCheck("setLooping", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_IDLE,
                    BaseMediaPlayer.PLAYER_STATE_INITIALIZED,
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
            });
            new StateForFunCheck("setVideoScalingMode", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_INITIALIZED,
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
            });
            new StateForFunCheck("getTrackInfo", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
            });
            new StateForFunCheck("addTimedTextSource", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
            });
            new StateForFunCheck("selectTrack", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
            });
            new StateForFunCheck("deselectTrack", new int[]{
                    BaseMediaPlayer.PLAYER_STATE_PREPARED,
                    BaseMediaPlayer.PLAYER_STATE_STARTED,
                    BaseMediaPlayer.PLAYER_STATE_PAUSED,
                    BaseMediaPlayer.PLAYER_STATE_STOPPED,
                    BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED,
            });
        }
    }

}
