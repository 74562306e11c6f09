/*
 * Plays one chapter at a time on a CommonPlayer and reports to one Listener. play() releases any
 * earlier player, creates a new one with a Callback tagged by a generation number, and moves to
 * BUFFERING. When the player reports onPrepared, the Callback applies the pending seek, starts
 * playback and begins a 500 ms progress loop. Every player event is reposted to the main-thread
 * handler and dropped there if stop() or play() has moved the generation on, so events from a
 * released player never change status. pause, resume and seek act only in the states their checks
 * name.
 */
package cn.zenrevik.changtingkit.core.play;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qqmusic.mediaplayer.BaseMediaPlayer;
import com.tencent.qqmusic.mediaplayer.CommonPlayer;
import com.tencent.qqmusic.mediaplayer.PlayerListenerCallback;
import com.tencent.qqmusic.mediaplayer.network.IMediaHTTPConnection;
import com.tencent.qqmusic.mediaplayer.network.IMediaHTTPService;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.service.kwplayer.core.tencent.MediaHttpConnection;

/**
 * The audiobook chapter player: plays one chapter (a local file or an online address) in the
 * app's process on its own CommonPlayer, apart from the music service's player. Listener calls
 * come on the main thread.
 */
public class PlayProxy {
    private static final String TAG = "ChangtingPlayProxy";
    private static final int PROGRESS_INTERVAL_MS = 500;

    public enum Status {
        INIT, PLAYING, BUFFERING, PAUSE, STOP
    }

    public interface Listener {
        void onStarted();

        void onPaused();

        void onResumed();

        void onProgress(int posMs, int durationMs);

        void onCompleted();

        void onFailed(int errorCode);
    }

    /**
     * The progress loop and every player event run through this main-looper handler, so status and
     * listener changes from them happen on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CommonPlayer player;
    /**
     * Declared volatile so getStatus sees the latest value from any thread. It is written by the
     * caller's thread in play, pause, resume and stop, and by the main thread in the callbacks.
     */
    private volatile Status status = Status.INIT;
    private Listener listener;
    private float speed = 1.0f;
    /**
     * The start or seek position asked for while BUFFERING, applied in onPrepared; clamped to at
     * least 0.
     */
    private int pendingSeek;
    /**
     * Bumped by every stop() and play(); a Callback's events count only while its captured value
     * still equals this one.
     */
    private int generation;

    /**
     * Reports position and duration every PROGRESS_INTERVAL_MS while PLAYING and reschedules only
     * then, so leaving PLAYING ends the loop at its next run even without removeCallbacks.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (status == Status.PLAYING && listener != null) {
                listener.onProgress(getCurrentPos(), getDuration());
            }
            if (status == Status.PLAYING) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Plays a URL (http/https) or a file path from startPosMs. */
    public void play(String source, int startPosMs) {
        // stop() first releases the previous player and bumps the generation, so that player's
        // queued events are dropped.
        stop();
        // An empty source fails at once: status becomes STOP and onFailed(-1) is called on the
        // calling thread, with no player created.
        if (source == null || source.isEmpty()) {
            fail(-1);
            return;
        }
        // The generation is bumped a second time after stop(), and the new Callback keeps this
        // value as its own.
        final int gen = ++generation;
        // For example, a startPosMs of -300 becomes 0, and onPrepared then skips the seek.
        pendingSeek = Math.max(0, startPosMs);
        status = Status.BUFFERING;
        player = new CommonPlayer(new Callback(gen));
        try {
            // Only sources beginning with "http:" or "https:" go through an IMediaHTTPService with
            // MediaHttpConnection; any other string is handed to the player as a file path.
            if (source.startsWith("http:") || source.startsWith("https:")) {
                player.setDataSource(new IMediaHTTPService() {
                    @Override
                    public IMediaHTTPConnection makeHTTPConnection() {
                        return new MediaHttpConnection();
                    }
                }, Uri.parse(source));
            } else {
                player.setDataSource(source);
            }
            // The stored speed is applied to each new player, so a speed set before play() still
            // holds.
            player.setSpeed(speed);
            // Playback starts later, when the Callback handles onPrepared; until then status stays
            // BUFFERING.
            player.prepare();
        } catch (RuntimeException e) {
            Logger2.e(TAG, "play failed: " + e);
            // A RuntimeException during setup calls onFailed(-2) on the calling thread.
            fail(-2);
        }
    }

    public void pause() {
        // Ignored unless PLAYING, so a pause during BUFFERING does not stop onPrepared from
        // starting playback.
        if (player != null && status == Status.PLAYING) {
            player.pause();
            status = Status.PAUSE;
            // Removing the queued tick keeps position reports from arriving after onPaused.
            handler.removeCallbacks(progressTick);
            if (listener != null) {
                listener.onPaused();
            }
        }
    }

    public void resume() {
        // Only a paused player resumes; after STOP or INIT a new play() is needed.
        if (player != null && status == Status.PAUSE) {
            player.start();
            status = Status.PLAYING;
            // pause() removed the queued tick, so this posting starts a single loop again.
            handler.post(progressTick);
            if (listener != null) {
                listener.onResumed();
            }
        }
    }

    public void stop() {
        // Bumped before the release so that any event the old player has already posted is dropped
        // when it arrives.
        generation++;
        handler.removeCallbacks(progressTick);
        CommonPlayer old = player;
        // player is cleared before the release so that onPrepared's null check and the other
        // methods see no player.
        player = null;
        if (old != null) {
            try {
                // stop() on a player that never started may throw; release runs either way.
                old.stop();
            } catch (RuntimeException ignored) {
                // not started yet
            }
            old.release();
        }
        // A proxy that never played stays INIT; any other state becomes STOP.
        if (status != Status.INIT) {
            status = Status.STOP;
        }
    }

    public void seek(int posMs) {
        if (player == null) {
            return;
        }
        // While BUFFERING the player has not started, so the position is kept and applied in
        // onPrepared.
        if (status == Status.BUFFERING) {
            pendingSeek = Math.max(0, posMs);
        } else {
            player.seekTo(Math.max(0, posMs));
        }
    }

    public Status getStatus() {
        return status;
    }

    public int getCurrentPos() {
        if (player == null) {
            return 0;
        }
        // While BUFFERING this returns the pending start position, so a display shows where
        // playback will begin instead of 0.
        if (status == Status.BUFFERING) {
            return pendingSeek;
        }
        return (int) player.getCurrentPosition();
    }

    public int getDuration() {
        // A negative duration from the player reads as 0.
        return player == null ? 0 : Math.max(0, player.getDuration());
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Shared by play() and onError: it ends the progress loop, sets STOP and passes the code to
     * onFailed.
     */
    private void fail(final int code) {
        handler.removeCallbacks(progressTick);
        status = Status.STOP;
        if (listener != null) {
            listener.onFailed(code);
        }
    }

    /** Hands the player's calls (on its threads) to the main thread, dropping stale ones. */
    private final class Callback implements PlayerListenerCallback {
        /**
         * The generation that was current when this player was made.
         */
        private final int gen;

        Callback(int gen) {
            this.gen = gen;
        }

        /**
         * The generation check is made when the runnable runs on the main thread, not when it is
         * posted, so a stop() in between still drops it.
         */
        private void post(Runnable r) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gen == generation) {
                        r.run();
                    }
                }
            });
        }

        /**
         * The buffering, seek-complete, started and state events are not used; status changes only
         * through completion, error and prepared.
         */
        @Override
        public void onBufferingUpdate(BaseMediaPlayer p, int percent) {
        }

        @Override
        public void onCompletion(BaseMediaPlayer p) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Completion ends the progress loop and sets STOP before onCompleted, so the
                    // listener sees a stopped proxy.
                    handler.removeCallbacks(progressTick);
                    status = Status.STOP;
                    if (listener != null) {
                        listener.onCompleted();
                    }
                }
            });
        }

        @Override
        public void onError(BaseMediaPlayer p, final int what, int extra, int reason) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The player's what code becomes the onFailed code; extra and reason are not
                    // passed on.
                    fail(what);
                }
            });
        }

        @Override
        public void onPrepared(BaseMediaPlayer p) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Covers a prepared event handled after player was cleared.
                    if (player == null) {
                        return;
                    }
                    // A pending position of 0 means start from the beginning, so no seek is made.
                    if (pendingSeek > 0) {
                        player.seekTo(pendingSeek);
                    }
                    // The seek comes before start, so playback begins at the asked position.
                    player.start();
                    status = Status.PLAYING;
                    handler.post(progressTick);
                    if (listener != null) {
                        listener.onStarted();
                    }
                }
            });
        }

        @Override
        public void onSeekComplete(BaseMediaPlayer p, int position) {
        }

        @Override
        public void onStarted(BaseMediaPlayer p) {
        }

        @Override
        public void onStateChanged(BaseMediaPlayer p, int state) {
        }
    }
}
