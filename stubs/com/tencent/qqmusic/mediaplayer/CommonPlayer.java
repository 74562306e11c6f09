/*
 * Unlike a real player, no audio is decoded or written to an output: the position is computed from
 * the clock, as anchorPosition plus the time since anchorTime times speed, capped at duration, and
 * pause, seek and setSpeed re-anchor it. Prepare and each started run work on executor threads
 * tied to a generation number. Prepare, start, pause, stop, completion, reset and release bump
 * that number, and a thread holding an older one drops its result or ends its loop. While started,
 * tick polls every 40 ms and completes once the position reaches duration.
 */
package com.tencent.qqmusic.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.mediaplayer.audiofx.IAudioListener;
import com.tencent.qqmusic.mediaplayer.audioplaylist.TrackInfo;
import com.tencent.qqmusic.mediaplayer.network.IMediaHTTPConnection;
import com.tencent.qqmusic.mediaplayer.network.IMediaHTTPService;
import com.tencent.qqmusic.mediaplayer.seektable.SeekTable;
import com.tencent.qqmusic.mediaplayer.upstream.CacheDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSourceFactory;
import com.tencent.qqmusic.mediaplayer.upstream.ReadWaitEndStatus;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;
import com.tencent.qqmusic.mediaplayer.upstream.UriLoader;
import com.tencent.qqmusic.mediaplayer.util.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// The player the app drives. It decodes nothing and plays no sound: it keeps the player states
// (with the legal calls of android.media.MediaPlayer's state table), reads the source's header for
// its format and duration, advances the position by the clock and calls the listeners as a player
// does: prepared, started, seek complete, completion, errors. Sources in 16-bit PCM WAV hand their
// samples, which need no decoding, to the audio listeners while playing.
public class CommonPlayer extends BaseMediaPlayer {
    private static final String TAG = "CommonPlayer";
    private static final AtomicInteger SESSION_IDS = new AtomicInteger(1);
    private static final int TICK_MS = 40;
    private static final int HEADER_BYTES = 8192;
    private static final int DEFAULT_KBPS = 128;

    private PlayerListenerCallback callback;
    private final QMThreadExecutor executor;
    private final List<IAudioListener> audioListeners = new CopyOnWriteArrayList<>();
    private final int sessionId = SESSION_IDS.getAndIncrement();
    private final Object lock = new Object();

    private volatile int state = PLAYER_STATE_IDLE;
    // Bumped whenever the source or the run changes, so that work started earlier stops.
    private volatile int generation;

    private String path;
    private Uri uri;
    private Context context;
    private FileDescriptor fileDescriptor;
    private IMediaHTTPService httpService;
    private CacheDataSource.Listener cacheListener;
    private UriLoader uriLoader;
    private IDataSourceFactory dataSourceFactory;

    private Source source;
    private AudioInformation information;
    private int duration;
    private long pcmOffset = -1;
    private int frameBytes;

    private long anchorPosition;
    private long anchorTime;
    private long fedPosition;
    private boolean startWhenPrepared;
    private float speed = 1.0f;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    private int streamType = 3;
    private int audioUsage = -1;
    private boolean priorityFloatOutput;
    private String onlineCacheDir;

    public CommonPlayer(PlayerListenerCallback callback) {
        this(callback, null, false, null);
    }

    public CommonPlayer(PlayerListenerCallback callback, @Nullable Looper looper, boolean preferMediaCodecDecode,
                        @Nullable QMThreadExecutor executor) {
        this.callback = callback;
        this.executor = executor != null ? executor : new QMThreadExecutor() {
            @Override
            public void execute(Runnable command, Thread.UncaughtExceptionHandler handler) {
                Thread thread = new Thread(command, TAG);
                thread.setUncaughtExceptionHandler(handler);
                thread.start();
            }
        };
    }

    // ---- state ----

    @Override
    public void TransferStateTo(int newState) {
        state = newState;
        PlayerListenerCallback cb = callback;
        if (cb != null) {
            cb.onStateChanged(this, newState);
        }
        Logger.i(TAG, "session " + sessionId + " state " + newState);
    }

    @Override
    public int getPlayerState() {
        return state;
    }

    private boolean isIn(int... states) {
        int current = state;
        for (int s : states) {
            if (s == current) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return state == PLAYER_STATE_STARTED;
    }

    @Override
    public void setPlayerListenerCallback(PlayerListenerCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    // ---- sources ----

    // A new source replaces the one set before, as reset followed by setDataSource would.
    private void replaceSource() {
        if (state == PLAYER_STATE_RELEASED) {
            throw new IllegalStateException("setDataSource after release");
        }
        // Unlike android.media.MediaPlayer, which throws IllegalStateException when setDataSource
        // is called outside the idle state, a player in any other state but released is reset here
        // and then takes the new source.
        if (state != PLAYER_STATE_IDLE) {
            reset();
        }
        path = null;
        uri = null;
        context = null;
        fileDescriptor = null;
        httpService = null;
        cacheListener = null;
        uriLoader = null;
        dataSourceFactory = null;
    }

    @Override
    public void setDataSource(String path) {
        replaceSource();
        this.path = path;
        TransferStateTo(PLAYER_STATE_INITIALIZED);
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        replaceSource();
        this.context = context;
        this.uri = uri;
        TransferStateTo(PLAYER_STATE_INITIALIZED);
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        replaceSource();
        this.fileDescriptor = fd;
        TransferStateTo(PLAYER_STATE_INITIALIZED);
    }

    @Override
    public void setDataSource(IMediaHTTPService httpService, Uri uri) {
        setDataSource(httpService, uri, null);
    }

    public void setDataSource(IMediaHTTPService httpService, Uri uri, CacheDataSource.Listener listener) {
        replaceSource();
        this.httpService = httpService;
        this.uri = uri;
        this.cacheListener = listener;
        TransferStateTo(PLAYER_STATE_INITIALIZED);
    }

    @Override
    public void setDataSource(Context context, UriLoader uriLoader) {
        replaceSource();
        this.context = context;
        this.uriLoader = uriLoader;
        TransferStateTo(PLAYER_STATE_INITIALIZED);
    }

    @Override
    public void setDataSource(IDataSourceFactory dataSourceFactory) {
        replaceSource();
        this.dataSourceFactory = dataSourceFactory;
        TransferStateTo(PLAYER_STATE_INITIALIZED);
    }

    @Override
    public void setDataSource(TrackInfo trackInfo) {
        throw new IllegalStateException("setDataSource TrackInfo unsupported");
    }

    public void setOnlinePlayCacheDir(String dir) {
        this.onlineCacheDir = dir;
    }

    // ---- prepare ----

    @Override
    public void prepare() {
        // android.media.MediaPlayer.prepare() blocks until prepared and throws on failure; here it
        // returns at once in PREPARING, the worker thread calls onPrepared, and a failed open ends
        // in ERROR with onError, so prepare and prepareAsync act alike.
        if (!isIn(PLAYER_STATE_INITIALIZED, PLAYER_STATE_STOPPED)) {
            throw new IllegalStateException("prepare, cur state = " + state);
        }
        TransferStateTo(PLAYER_STATE_PREPARING);
        final int gen = ++generation;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                openAndPrepare(gen);
            }
        }, new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Logger.e(TAG, "prepare failed", e);
                fail(gen, 91, 109);
            }
        });
    }

    @Override
    public void prepareAsync() {
        prepare();
    }

    private void openAndPrepare(final int gen) {
        CacheDataSource.Listener listener = cacheListener;
        long begin = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onBufferStarted(0);
            listener.onTransferStart();
        }
        Source opened;
        try {
            opened = openSource();
        } catch (IOException e) {
            Logger.e(TAG, "open source failed", e);
            if (listener != null) {
                listener.onStreamingError(e);
            }
            fail(gen, 91, 108);
            return;
        }
        AudioInformation info;
        try {
            info = readInformation(opened);
        } catch (IOException e) {
            opened.close();
            Logger.e(TAG, "read source failed", e);
            if (listener != null) {
                listener.onStreamingError(e);
            }
            fail(gen, 91, 108);
            return;
        }
        if (listener != null) {
            listener.onBytesTransferred(Math.min(HEADER_BYTES, opened.size()), begin);
            listener.onBufferEnded(SystemClock.elapsedRealtime() - begin, 0, ReadWaitEndStatus.DATA_READY);
        }
        boolean start;
        synchronized (lock) {
            if (gen != generation) {
                opened.close();
                return;
            }
            source = opened;
            information = info;
            duration = (int) info.getDuration();
            anchorPosition = 0;
            fedPosition = 0;
            start = startWhenPrepared;
            startWhenPrepared = false;
        }
        TransferStateTo(PLAYER_STATE_PREPARED);
        for (IAudioListener audioListener : audioListeners) {
            audioListener.onPlayerReady(info, 0);
        }
        PlayerListenerCallback cb = callback;
        if (cb != null) {
            cb.onPrepared(this);
        }
        if (start && gen == generation && state == PLAYER_STATE_PREPARED) {
            start();
        }
    }

    private void fail(int gen, int what, int extra) {
        if (gen != generation || isIn(PLAYER_STATE_STOPPED, PLAYER_STATE_ERROR, PLAYER_STATE_RELEASED, PLAYER_STATE_IDLE)) {
            return;
        }
        TransferStateTo(PLAYER_STATE_ERROR);
        PlayerListenerCallback cb = callback;
        if (cb != null) {
            cb.onError(this, what, extra, -1);
        }
    }

    private Source openSource() throws IOException {
        if (dataSourceFactory != null) {
            try {
                IDataSource dataSource = dataSourceFactory.createDataSource();
                dataSource.open();
                return new DataSourceSource(dataSource);
            } catch (DataSourceException e) {
                throw new IOException(e);
            }
        }
        if (uriLoader != null) {
            final StreamingRequest[] loaded = new StreamingRequest[1];
            final Object done = new Object();
            uriLoader.startLoading(10, TimeUnit.SECONDS, new UriLoader.Callback() {
                @Override
                public void onSucceed(StreamingRequest request) {
                    synchronized (done) {
                        loaded[0] = request;
                        done.notifyAll();
                    }
                }

                @Override
                public void onFailed(Throwable cause) {
                    synchronized (done) {
                        done.notifyAll();
                    }
                }

                @Override
                public void onCancelled() {
                    synchronized (done) {
                        done.notifyAll();
                    }
                }
            });
            synchronized (done) {
                if (loaded[0] == null) {
                    try {
                        done.wait(TimeUnit.SECONDS.toMillis(10));
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            }
            if (loaded[0] == null) {
                throw new IOException("uri not loaded");
            }
            uri = loaded[0].uri;
        }
        if (fileDescriptor != null) {
            return new ChannelSource(new FileInputStream(fileDescriptor).getChannel());
        }
        String target = path;
        if (target == null && uri != null) {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                target = uri.toString();
            } else if ("content".equals(scheme) && context != null) {
                return openContent(uri);
            } else {
                target = uri.getPath();
            }
        }
        if (target == null) {
            throw new IOException("no source");
        }
        if (target.startsWith("http:") || target.startsWith("https:")) {
            IMediaHTTPConnection connection = httpService != null ? httpService.makeHTTPConnection() : null;
            if (connection == null) {
                throw new IOException("no http connection for " + target);
            }
            if (!connection.connect(new URL(target), null)) {
                throw new IOException("connect failed: " + target);
            }
            return new HttpSource(connection);
        }
        File file = new File(target);
        if (!file.isFile()) {
            throw new IOException("no such file: " + target);
        }
        return new ChannelSource(new RandomAccessFile(file, "r").getChannel());
    }

    private Source openContent(Uri contentUri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(contentUri);
        if (in == null) {
            throw new IOException("cannot open " + contentUri);
        }
        File copy = File.createTempFile("cp", ".src", onlineCacheDir != null ? new File(onlineCacheDir) : null);
        copy.deleteOnExit();
        try (InputStream input = in; java.io.FileOutputStream out = new java.io.FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return new ChannelSource(new RandomAccessFile(copy, "r").getChannel());
    }

    // Reads the container header: WAV (exact), FLAC (exact, from STREAMINFO), MP3 (from its first
    // frame's bit rate); anything else is timed by its size at 128 kbit/s.
    private AudioInformation readInformation(Source src) throws IOException {
        long size = src.size();
        byte[] head = new byte[(int) Math.min(HEADER_BYTES, Math.max(size, 0))];
        int got = src.readFully(0, head, head.length);
        if (got < 12) {
            throw new IOException("source too short: " + got);
        }
        AudioInformation info = new AudioInformation();
        pcmOffset = -1;
        frameBytes = 0;
        if (tag(head, 0, "RIFF") && tag(head, 8, "WAVE")) {
            int pos = 12;
            int format = 0;
            int channels = 0;
            int rate = 0;
            int byteRate = 0;
            int bits = 0;
            while (pos + 8 <= got) {
                int chunkSize = le32(head, pos + 4);
                if (tag(head, pos, "fmt ") && pos + 24 <= got) {
                    format = le16(head, pos + 8);
                    channels = le16(head, pos + 10);
                    rate = le32(head, pos + 12);
                    byteRate = le32(head, pos + 16);
                    bits = le16(head, pos + 22);
                } else if (tag(head, pos, "data")) {
                    long dataSize = Math.min(chunkSize & 0xffffffffL, size - pos - 8);
                    if (byteRate <= 0) {
                        throw new IOException("wav without fmt chunk");
                    }
                    info.setAudioType(AudioFormat.AudioType.WAV);
                    info.setSampleRate(rate);
                    info.setChannels(channels);
                    info.setBitDept(bits / 8);
                    info.setBitrate(byteRate * 8 / 1000);
                    info.setDuration(dataSize * 1000 / byteRate);
                    if (format == 1 && bits == 16 && channels > 0) {
                        pcmOffset = pos + 8;
                        frameBytes = channels * 2;
                    }
                    return info;
                }
                pos += 8 + chunkSize + (chunkSize & 1);
            }
            throw new IOException("wav without data chunk");
        }
        if (tag(head, 0, "fLaC") && got >= 42) {
            // STREAMINFO: 20 bits rate, 3 bits channels-1, 5 bits bits-1, 36 bits total samples.
            int rate = ((head[18] & 0xff) << 12) | ((head[19] & 0xff) << 4) | ((head[20] & 0xf0) >> 4);
            int channels = ((head[20] & 0x0e) >> 1) + 1;
            int bits = (((head[20] & 0x01) << 4) | ((head[21] & 0xf0) >> 4)) + 1;
            long samples = ((long) (head[21] & 0x0f) << 32) | ((long) (head[22] & 0xff) << 24)
                    | ((head[23] & 0xff) << 16) | ((head[24] & 0xff) << 8) | (head[25] & 0xff);
            info.setAudioType(AudioFormat.AudioType.FLAC);
            info.setSampleRate(rate);
            info.setChannels(channels);
            info.setBitDept((bits + 7) / 8);
            long ms = rate > 0 ? samples * 1000 / rate : 0;
            info.setDuration(ms);
            info.setBitrate(ms > 0 ? (int) (size * 8 / ms) : 0);
            return info;
        }
        int kbps = DEFAULT_KBPS;
        long audioStart = 0;
        if (tag(head, 0, "ID3") && got >= 10) {
            audioStart = 10 + (((head[6] & 0x7f) << 21) | ((head[7] & 0x7f) << 14) | ((head[8] & 0x7f) << 7) | (head[9] & 0x7f));
        }
        AudioFormat.AudioType type = tag(head, 0, "OggS") ? AudioFormat.AudioType.OGG : AudioFormat.AudioType.UNSUPPORT;
        int frame = findMp3Frame(src, audioStart);
        if (frame > 0) {
            type = AudioFormat.AudioType.MP3;
            kbps = frame;
            // Sample rate, channels and bytes per sample are fixed at 44100, 2 and 2 rather than
            // read from the frame header. The duration below is the bytes after any ID3 tag times
            // 8 over the first frame's bit rate: 4,000,000 bytes at 128 kbit/s give 4,000,000 × 8
            // / 128 = 250,000 ms.
            info.setSampleRate(44100);
            info.setChannels(2);
            info.setBitDept(2);
        }
        info.setAudioType(type);
        info.setBitrate(kbps);
        info.setDuration(Math.max(0, size - audioStart) * 8 / kbps);
        return info;
    }

    private static final int[] MP3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};

    // The bit rate of the MPEG-1 layer III frame at start, or 0 when there is none.
    private int findMp3Frame(Source src, long start) throws IOException {
        byte[] header = new byte[4];
        if (src.readFully(start, header, 4) < 4) {
            return 0;
        }
        if ((header[0] & 0xff) != 0xff || (header[1] & 0xfe) != 0xfa) {
            return 0;
        }
        return MP3_KBPS[(header[2] & 0xf0) >> 4];
    }

    private static boolean tag(byte[] data, int at, String tag) {
        if (at + tag.length() > data.length) {
            return false;
        }
        for (int i = 0; i < tag.length(); i++) {
            if (data[at + i] != (byte) tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static int le16(byte[] d, int at) {
        return (d[at] & 0xff) | ((d[at + 1] & 0xff) << 8);
    }

    private static int le32(byte[] d, int at) {
        return (d[at] & 0xff) | ((d[at + 1] & 0xff) << 8) | ((d[at + 2] & 0xff) << 16) | ((d[at + 3] & 0xff) << 24);
    }

    // ---- run ----

    @Override
    public void start() {
        if (state == PLAYER_STATE_PREPARING) {
            startWhenPrepared = true;
            return;
        }
        if (!isIn(PLAYER_STATE_PREPARED, PLAYER_STATE_STARTED, PLAYER_STATE_PAUSED, PLAYER_STATE_PLAYBACK_COMPLETED)) {
            Logger.e(TAG, "start, cur state = " + state);
            TransferStateTo(PLAYER_STATE_ERROR);
            PlayerListenerCallback cb = callback;
            if (cb != null) {
                cb.onError(this, 89, 104, 0);
            }
            return;
        }
        if (state == PLAYER_STATE_STARTED) {
            return;
        }
        final int gen;
        synchronized (lock) {
            if (state == PLAYER_STATE_PLAYBACK_COMPLETED && anchorPosition >= duration) {
                anchorPosition = 0;
                fedPosition = 0;
            }
            anchorTime = SystemClock.elapsedRealtime();
            gen = ++generation;
        }
        TransferStateTo(PLAYER_STATE_STARTED);
        PlayerListenerCallback cb = callback;
        if (cb != null) {
            cb.onStarted(this);
        }
        notifyStartPlaySong();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                tick(gen);
            }
        }, new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Logger.e(TAG, "playback failed", e);
                fail(gen, 91, 109);
            }
        });
    }

    // While started: hands the PCM of the time passed to the audio listeners and completes at
    // the end of the source.
    private void tick(int gen) {
        while (gen == generation && state == PLAYER_STATE_STARTED) {
            long position = getCurrentPosition();
            feed(gen, position);
            if (duration > 0 && position >= duration) {
                synchronized (lock) {
                    if (gen != generation) {
                        return;
                    }
                    anchorPosition = duration;
                    generation++;
                }
                TransferStateTo(PLAYER_STATE_PLAYBACK_COMPLETED);
                PlayerListenerCallback cb = callback;
                if (cb != null) {
                    cb.onCompletion(this);
                }
                return;
            }
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void feed(int gen, long position) {
        Source src = source;
        AudioInformation info = information;
        if (position <= fedPosition) {
            return;
        }
        if (src == null || info == null || pcmOffset < 0) {
            fedPosition = position;
            return;
        }
        boolean anyEnabled = false;
        for (IAudioListener listener : audioListeners) {
            anyEnabled |= listener.isEnabled();
        }
        long rate = info.getSampleRate();
        long from = fedPosition * rate / 1000 * frameBytes;
        long to = position * rate / 1000 * frameBytes;
        fedPosition = position;
        if (!anyEnabled || to <= from) {
            return;
        }
        byte[] pcm = new byte[(int) Math.min(to - from, 1 << 20)];
        int got;
        try {
            got = src.readFully(pcmOffset + from, pcm, pcm.length);
        } catch (IOException e) {
            Logger.e(TAG, "read pcm failed", e);
            return;
        }
        if (got <= 0 || gen != generation) {
            return;
        }
        applyVolume(pcm, got);
        if (priorityFloatOutput) {
            FloatBufferInfo in = new FloatBufferInfo();
            in.setFloatBufferCapacity(got / 2);
            ByteBuffer bytes = ByteBuffer.wrap(pcm, 0, got).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < got / 2; i++) {
                in.floatBuffer[i] = bytes.getShort() / 32768f;
            }
            in.bufferSize = got / 2;
            in.sampleRate = (int) rate;
            for (IAudioListener listener : audioListeners) {
                if (!listener.isEnabled()) {
                    continue;
                }
                FloatBufferInfo out = new FloatBufferInfo();
                if (listener.onPcm(in, out, position) && out.floatBuffer != null) {
                    in = out;
                }
            }
        } else {
            BufferInfo in = new BufferInfo();
            in.byteBuffer = pcm;
            in.bufferSize = got;
            for (IAudioListener listener : audioListeners) {
                if (!listener.isEnabled()) {
                    continue;
                }
                BufferInfo out = new BufferInfo();
                if (listener.onPcm(in, out, position) && out.byteBuffer != null) {
                    in = out;
                }
            }
        }
    }

    private void applyVolume(byte[] pcm, int size) {
        float gain = (leftVolume + rightVolume) / 2;
        if (gain >= 0.999f) {
            return;
        }
        for (int i = 0; i + 1 < size; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sample = (int) (sample * gain);
            pcm[i] = (byte) sample;
            pcm[i + 1] = (byte) (sample >> 8);
        }
    }

    @Override
    public void pause() {
        // android.media.MediaPlayer.pause() called in idle, initialized, prepared, stopped or
        // error moves the player to its error state; here such a call is only logged, and a pause
        // while already paused or completed returns without effect.
        if (!isIn(PLAYER_STATE_STARTED, PLAYER_STATE_PAUSED, PLAYER_STATE_PLAYBACK_COMPLETED)) {
            Logger.e(TAG, "pause, cur state = " + state);
            return;
        }
        if (state != PLAYER_STATE_STARTED) {
            return;
        }
        synchronized (lock) {
            anchorPosition = currentPosition();
            generation++;
        }
        TransferStateTo(PLAYER_STATE_PAUSED);
        notifyPauseSong();
    }

    @Override
    public void pauseRealTime() {
        pause();
    }

    @Override
    public void stop() {
        // android.media.MediaPlayer.stop() called in idle, initialized or error moves the player
        // to its error state; here those calls, and any after release, are only logged.
        if (isIn(PLAYER_STATE_IDLE, PLAYER_STATE_INITIALIZED, PLAYER_STATE_ERROR, PLAYER_STATE_RELEASED)) {
            Logger.w(TAG, "stop, already stopped: " + state);
            return;
        }
        synchronized (lock) {
            if (state == PLAYER_STATE_STARTED) {
                anchorPosition = currentPosition();
            }
            startWhenPrepared = false;
            generation++;
        }
        TransferStateTo(PLAYER_STATE_STOPPED);
        for (IAudioListener listener : audioListeners) {
            listener.onPlayerStopped();
        }
    }

    @Override
    public void reset() {
        if (state == PLAYER_STATE_RELEASED) {
            throw new IllegalStateException("reset after release");
        }
        closeSource();
        TransferStateTo(PLAYER_STATE_IDLE);
    }

    @Override
    public void release() {
        if (state == PLAYER_STATE_RELEASED) {
            return;
        }
        closeSource();
        TransferStateTo(PLAYER_STATE_RELEASED);
    }

    private void closeSource() {
        Source old;
        synchronized (lock) {
            generation++;
            old = source;
            source = null;
            information = null;
            duration = 0;
            anchorPosition = 0;
            fedPosition = 0;
            startWhenPrepared = false;
        }
        if (old != null) {
            old.close();
        }
    }

    @Override
    public void seekTo(int msec) {
        // android.media.MediaPlayer treats seekTo in idle, initialized, stopped or error as an
        // error and reports seek completion later. Here such a call is only logged, and a valid
        // seek takes effect at once, calling onPlayerSeekComplete and onSeekComplete on the
        // caller's thread before returning.
        if (!isIn(PLAYER_STATE_PREPARED, PLAYER_STATE_STARTED, PLAYER_STATE_PAUSED, PLAYER_STATE_PLAYBACK_COMPLETED)) {
            Logger.e(TAG, "seekTo, cur state = " + state);
            return;
        }
        long target = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        synchronized (lock) {
            anchorPosition = target;
            anchorTime = SystemClock.elapsedRealtime();
            fedPosition = target;
        }
        for (IAudioListener listener : audioListeners) {
            listener.onPlayerSeekComplete(target);
        }
        PlayerListenerCallback cb = callback;
        if (cb != null) {
            cb.onSeekComplete(this, (int) target);
        }
    }

    /**
     * With anchorPosition 5000, 2000 ms since anchorTime and speed 1.5, a started player reports
     * 5000 + 3000 = 8000 ms, or duration if that is smaller; in any other state the anchor alone
     * is returned.
     */
    private long currentPosition() {
        long position = anchorPosition;
        if (state == PLAYER_STATE_STARTED) {
            position += (long) ((SystemClock.elapsedRealtime() - anchorTime) * speed);
        }
        return duration > 0 ? Math.min(position, duration) : position;
    }

    @Override
    public long getCurrentPosition() {
        if (!isIn(PLAYER_STATE_PREPARED, PLAYER_STATE_STARTED, PLAYER_STATE_PAUSED, PLAYER_STATE_STOPPED,
                PLAYER_STATE_PLAYBACK_COMPLETED)) {
            return 0;
        }
        synchronized (lock) {
            return currentPosition();
        }
    }

    @Override
    public long getCurrentPositionFromFile() {
        return getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return duration;
    }

    // The whole source is reachable once it is open, as a file or by ranged reads.
    public int getBufferedPercentage() {
        return source != null ? 100 : 0;
    }

    @Override
    public AudioInformation getCurrentAudioInformation() {
        return information;
    }

    @Override
    public int getDecoderType() {
        return 0;
    }

    @Override
    public int getSessionId() {
        return sessionId;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        synchronized (lock) {
            anchorPosition = currentPosition();
            anchorTime = SystemClock.elapsedRealtime();
            this.speed = speed;
        }
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Unlike android.media.MediaPlayer, where these set the output gain of each channel, they only
     * scale the PCM handed to audio listeners, by their mean and alike on both channels: 0.5 and
     * 0.5 turn a sample of 1000 into 500, and a mean of 0.999 or more leaves the data untouched.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    @Override
    public void setAudioStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setAudioUsage(int usage) {
        this.audioUsage = usage;
    }

    @Override
    public void setUsageAndContentType(int usage, int contentType) {
        this.audioUsage = usage;
    }

    public void setPriorityFloatOutput(boolean priorityFloatOutput) {
        this.priorityFloatOutput = priorityFloatOutput;
    }

    /**
     * No wake lock is taken, unlike android.media.MediaPlayer.setWakeMode, which holds one while
     * playing.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void addAudioListener(@NonNull IAudioListener listener) {
        if (!audioListeners.contains(listener)) {
            audioListeners.add(listener);
        }
    }

    @Override
    public void removeAudioListener(@NonNull IAudioListener listener) {
        audioListeners.remove(listener);
    }

    @Override
    public SeekTable createSeekTable() {
        return null;
    }

    @Override
    public void flush() {
        fedPosition = getCurrentPosition();
    }

    // ---- byte sources ----

    private interface Source {
        // Reads up to length bytes at position; fewer only at the end of the source.
        int readFully(long position, byte[] buffer, int length) throws IOException;

        long size();

        void close();
    }

    private static final class ChannelSource implements Source {
        private final FileChannel channel;

        ChannelSource(FileChannel channel) {
            this.channel = channel;
        }

        @Override
        public int readFully(long position, byte[] buffer, int length) throws IOException {
            ByteBuffer target = ByteBuffer.wrap(buffer, 0, length);
            int total = 0;
            while (target.hasRemaining()) {
                int n = channel.read(target, position + total);
                if (n <= 0) {
                    break;
                }
                total += n;
            }
            return total;
        }

        @Override
        public long size() {
            try {
                return channel.size();
            } catch (IOException e) {
                return 0;
            }
        }

        @Override
        public void close() {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static final class HttpSource implements Source {
        private final IMediaHTTPConnection connection;

        HttpSource(IMediaHTTPConnection connection) {
            this.connection = connection;
        }

        @Override
        public int readFully(long position, byte[] buffer, int length) throws IOException {
            int total = 0;
            while (total < length) {
                int n = connection.readAt(position + total, buffer, total, length - total);
                if (n == -1) {
                    break;
                }
                if (n < 0) {
                    throw new IOException("http read failed: " + n);
                }
                total += n;
            }
            return total;
        }

        @Override
        public long size() {
            return connection.getSize();
        }

        @Override
        public void close() {
            connection.disconnect();
        }
    }

    private static final class DataSourceSource implements Source {
        private final IDataSource dataSource;

        DataSourceSource(IDataSource dataSource) {
            this.dataSource = dataSource;
        }

        @Override
        public int readFully(long position, byte[] buffer, int length) throws IOException {
            int total = 0;
            while (total < length) {
                int n = dataSource.readAt(position + total, buffer, total, length - total);
                if (n <= 0) {
                    break;
                }
                total += n;
            }
            return total;
        }

        @Override
        public long size() {
            try {
                return dataSource.getSize();
            } catch (IOException e) {
                return 0;
            }
        }

        @Override
        public void close() {
            try {
                dataSource.close();
            } catch (IOException ignored) {
            }
        }
    }
}
