package cn.zenrevik.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating timer: after start(interval) its listener hears onTimer every interval ms, on the
 * thread that made the timer (the main thread when that thread has no looper), until stop.
 */
public class LyricHelper {

    /**
     * Hears the ticks of a timer. Listeners override the hook they need; onTimer reaches each of
     * them.
     */
    public interface LyricDownloadListener {
        default void onTimer(LyricHelper timer) {
            onFlushRequested(timer);
            onLyricReady(timer);
            checkStall(timer);
        }

        default void onFlushRequested(LyricHelper timer) {
        }

        default void onLyricReady(LyricHelper timer) {
        }

        default void checkStall(LyricHelper timer) {
        }
    }

    /** A lyric view's ticks, to move the lyric on. */
    public interface OnLyricChangedListener extends LyricDownloadListener {
        @Override
        default void onTimer(LyricHelper timer) {
            onLyricChanged(timer);
        }

        void onLyricChanged(LyricHelper helper);
    }

    private final LyricDownloadListener listener;
    private final Handler handler;
    private int interval;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            handler.postDelayed(this, interval);
            listener.onTimer(LyricHelper.this);
        }
    };

    public LyricHelper(LyricDownloadListener listener) {
        this.listener = listener;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Starts (or restarts) ticking every intervalMs. */
    public void start(int intervalMs) {
        stop();
        interval = Math.max(1, intervalMs);
        running = true;
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        stop();
    }

}
