package cn.zenrevik.base.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.VideoView;

import org.ijkplayer.IMediaPlayer;

import cn.zenrevik.base.bean.video.Video;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.unkeep.mod.playcontrol.MVAntistealing;

/**
 * The MV page's video view: plays a video's stream in a VideoView kept at the video's aspect
 * ratio and centred, and tells its listener about preparing, starting, buffering, seeking,
 * completion and errors. The stream url of a video in a quality comes from
 * MVAntistealing.getPlayUrl (fetched off the main thread); a video whose stream can't be had
 * plays its own url, and without either the listener hears an error.
 */
public class KwVideoPlayer extends FrameLayout {

    private static final String TAG = "KwVideoPlayer";

    /** What the player tells its page. */
    public interface VideoListener {
        void onPrepared();

        /** The first frame is on the screen. */
        void onStartPlaying();

        void onCompletion();

        void onSeekComplete();

        void onBufferStart();

        void onBufferEnd();

        /** Percent of the video already buffered. */
        void onBufferingUpdate(int percent);

        void onError(IMediaPlayer mp, int what, int extra);

        void onInfo(IMediaPlayer mp, int what, int extra);

        void onSurfaceCreated();

        /** A key reached the player; true when the page used it. */
        boolean onKeyEvent(int keyCode, KeyEvent event);
    }

    /** The error reported when no stream url could be had. */
    public static final int ERROR_NO_URL = -1;

    /** Stands for the player in the listener's callbacks. */
    private final IMediaPlayer playerHandle = new IMediaPlayer() {
    };
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private VideoListener listener;
    private Video video;
    private MVAntistealing.Quality quality;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenReady = true;
    private long startPosition;
    private int loadSerial;
    private boolean fullScreen;
    private boolean portrait;
    private int screenWidth;
    private int screenHeight;

    public KwVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public KwVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KwVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setFocusable(true);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                VideoListener l = listener;
                if (l != null) {
                    l.onSurfaceCreated();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onPlayerPrepared(mp);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                VideoListener l = listener;
                if (l != null) {
                    l.onCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger2.error(TAG, "error what:" + what + " extra:" + extra);
                prepared = false;
                VideoListener l = listener;
                if (l != null) {
                    l.onError(playerHandle, what, extra);
                }
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                VideoListener l = listener;
                if (l == null) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    l.onBufferStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    l.onBufferEnd();
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    l.onStartPlaying();
                }
                l.onInfo(playerHandle, what, extra);
                return true;
            }
        });
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        prepared = true;
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                VideoListener l = listener;
                if (l != null) {
                    l.onSeekComplete();
                }
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
                VideoListener l = listener;
                if (l != null) {
                    l.onBufferingUpdate(percent);
                }
            }
        });
        if (startPosition > 0) {
            videoView.seekTo((int) startPosition);
            startPosition = 0;
        }
        if (playWhenReady) {
            videoView.start();
        }
        VideoListener l = listener;
        if (l != null) {
            l.onPrepared();
        }
    }

    /**
     * How the video sits in the page: full screen or not, a portrait screen or not, and the
     * screen's size; the video keeps its aspect ratio inside the view either way.
     */
    public void setStyle(boolean fullScreen, boolean portrait, int screenWidth, int screenHeight) {
        this.fullScreen = fullScreen;
        this.portrait = portrait;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        LayoutParams params = (LayoutParams) videoView.getLayoutParams();
        params.width = fullScreen || portrait ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        videoView.setLayoutParams(params);
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    /** Plays the video in the quality named by its description (MVAntistealing's format name). */
    public void playVideo(Video video) {
        this.video = video;
        this.quality = qualityOf(video);
        load(0L);
    }

    /**
     * Plays the current video in another quality from position (ms); a negative position keeps
     * the current one.
     */
    public void changeQuality(MVAntistealing.Quality quality, long position) {
        this.quality = quality;
        if (video == null) {
            return;
        }
        load(position < 0 ? getCurrentPosition() : position);
    }

    private static MVAntistealing.Quality qualityOf(Video video) {
        String format = video != null ? video.getDescription() : null;
        for (MVAntistealing.Quality q : MVAntistealing.Quality.values()) {
            if (q.getFormatName().equals(format)) {
                return q;
            }
        }
        return MVAntistealing.Quality.HIGH;
    }

    private void load(final long position) {
        final Video target = video;
        final MVAntistealing.Quality targetQuality = quality;
        final int serial = ++loadSerial;
        stopPlayback();
        startPosition = position;
        playWhenReady = true;
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                String url = null;
                try {
                    url = MVAntistealing.getPlayUrl(target, targetQuality);
                } catch (Exception e) {
                    Logger2.error(TAG, "play url: " + e);
                }
                if (TextUtils.isEmpty(url)) {
                    url = target.getUrl();
                }
                final String playUrl = url;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (serial != loadSerial) {
                            return;
                        }
                        if (TextUtils.isEmpty(playUrl)) {
                            VideoListener l = listener;
                            if (l != null) {
                                l.onError(playerHandle, ERROR_NO_URL, 0);
                            }
                            return;
                        }
                        videoView.setVideoURI(Uri.parse(playUrl));
                        videoView.requestFocus();
                    }
                });
            }
        });
    }

    private void stopPlayback() {
        prepared = false;
        mediaPlayer = null;
        videoView.stopPlayback();
    }

    public boolean isPlaying() {
        return prepared && videoView.isPlaying();
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && videoView.canPause()) {
            videoView.pause();
        }
    }

    /** Goes on from where the video was paused. */
    public void continuePlay() {
        playWhenReady = true;
        if (prepared) {
            videoView.start();
        }
    }

    public void seekTo(long position) {
        if (prepared) {
            videoView.seekTo((int) position);
        } else {
            startPosition = position;
        }
    }

    /** The position in ms, 0 before the video is prepared. */
    public long getCurrentPosition() {
        return prepared ? videoView.getCurrentPosition() : 0L;
    }

    /** The length in ms, 0 (or less) before the video is prepared. */
    public long getDuration() {
        return prepared ? videoView.getDuration() : 0L;
    }

    /** Stops the video and lets go of the player; the view can play again after playVideo. */
    public void release() {
        loadSerial++;
        stopPlayback();
        mainHandler.removeCallbacksAndMessages(null);
        video = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        VideoListener l = listener;
        if (l != null && event.getAction() == KeyEvent.ACTION_DOWN && l.onKeyEvent(event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
