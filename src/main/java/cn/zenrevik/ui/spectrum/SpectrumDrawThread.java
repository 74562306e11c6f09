/*
 * Runs one renderer's drawing loop on its own thread. run asks needsFrame: when true it draws one
 * frame through drawOnce and sleeps out the rest of the 33 ms budget; when false it waits on lock
 * until requestRender, quit or the renderer wants a frame. running and wakeUp are the only state
 * shared with other threads.
 */
package cn.zenrevik.ui.spectrum;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import cn.zenrevik.base.log.Logger2;

/**
 * Draws a SpectrumRenderer's frames on its surface, about 30 a second while frames are due, and
 * waits otherwise (requestRender wakes it).
 */
public class SpectrumDrawThread extends Thread {
    private static final String TAG = "SpectrumDrawThread";
    /**
     * 33 ms per frame gives about 30 frames a second.
     */
    private static final long FRAME_MS = 33;

    private final SpectrumRenderer renderer;
    private final Object lock = new Object();
    private volatile boolean running = true;
    /**
     * Guarded by lock, and cleared after each wait, so one requestRender ends at most one wait.
     */
    private boolean wakeUp;

    public SpectrumDrawThread(SpectrumRenderer renderer) {
        super("SpectrumDrawThread");
        this.renderer = renderer;
    }

    /** Starts the thread (once; later calls are ignored). */
    @Override
    public synchronized void start() {
        // Thread.start throws on a second call, so checking NEW lets repeated calls return
        // quietly.
        if (getState() == State.NEW) {
            super.start();
        }
    }

    public void requestRender() {
        synchronized (lock) {
            wakeUp = true;
            lock.notifyAll();
        }
    }

    /** Ends the thread after its current frame. */
    public void quit() {
        running = false;
        requestRender();
    }

    public boolean isRunning() {
        return running && isAlive();
    }

    @Override
    public void run() {
        while (running) {
            long begin = System.currentTimeMillis();
            if (renderer.needsFrame()) {
                drawOnce();
            } else {
                synchronized (lock) {
                    // The 500 ms timeout makes the loop check needsFrame again even when no
                    // requestRender arrives.
                    while (running && !wakeUp && !renderer.needsFrame()) {
                        try {
                            lock.wait(500);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    wakeUp = false;
                }
                continue;
            }
            // Example: a 20 ms draw leaves 13 ms of sleep, and a draw over 33 ms starts the next
            // frame at once.
            long left = FRAME_MS - (System.currentTimeMillis() - begin);
            if (left > 0) {
                try {
                    Thread.sleep(left);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void drawOnce() {
        SurfaceHolder holder = renderer.getHolder();
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                renderer.drawFrame(canvas);
            }
        } catch (RuntimeException e) {
            Logger2.e(TAG, "draw failed", e);
        } finally {
            // Posts only a canvas that lockCanvas returned, even when drawFrame threw.
            if (canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (RuntimeException e) {
                    Logger2.e(TAG, "post failed", e);
                }
            }
        }
    }
}
