package cn.zenrevik.base.thread;

import android.os.Handler;
import android.os.SystemClock;

import cn.zenrevik.base.log.Logger2;

/**
 * Watches a worker thread's handler: every period it posts a beat to the handler and logs when
 * the previous beat has not run yet, i.e. the thread has been stuck longer than the period.
 */
public class ThreadWatcher {

    private static final String TAG = "ThreadWatcher";

    private final String name;
    private final Handler target;
    private final long periodMs;
    private final Handler watcher;
    private volatile long lastBeat;
    private volatile boolean running;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            lastBeat = SystemClock.elapsedRealtime();
        }
    };

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long late = SystemClock.elapsedRealtime() - lastBeat;
            if (late > 2 * periodMs) {
                Logger2.error(TAG, name + " thread blocked for " + late + " ms");
            }
            target.post(beat);
            watcher.postDelayed(this, periodMs);
        }
    };

    /** Watches target's thread from the watcher handler's thread, every periodMs. */
    public ThreadWatcher(String name, Handler target, Handler watcher, long periodMs) {
        this.name = name;
        this.target = target;
        this.watcher = watcher;
        this.periodMs = periodMs;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        lastBeat = SystemClock.elapsedRealtime();
        watcher.postDelayed(check, periodMs);
    }

    public void stop() {
        running = false;
        watcher.removeCallbacks(check);
        target.removeCallbacks(beat);
    }
}
