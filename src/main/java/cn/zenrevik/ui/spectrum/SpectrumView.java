/*
 * Shows a config's spectrum task with the round cover drawn over its centre, on a SurfaceView.
 * Callers set volatile fields and flags (config and task, cover, data, play state), then call
 * requestFrame to wake the draw thread. That thread, made in surfaceCreated, polls needsFrame and
 * calls drawFrame. drawFrame uses the flags in a fixed order: attach the task, pass the cover,
 * reset, submit data and level, clear the canvas, draw the task, then the cover. surfaceDestroyed
 * and release quit the thread, and needsFrame returns false until a new one exists.
 */
package cn.zenrevik.ui.spectrum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.zenrevik.ui.spectrum.drawtask.BarSpectrumDrawTask;
import cn.zenrevik.ui.spectrum.drawtask.BezierSpectrumDrawTask;
import cn.zenrevik.ui.spectrum.drawtask.CircleDrawTask;
import cn.zenrevik.ui.spectrum.drawtask.CircleParticleSpectrumDrawTask;
import cn.zenrevik.ui.spectrum.drawtask.PaletteDrawTask;
import cn.zenrevik.ui.spectrum.drawtask.ParticleSpectrumDrawTask;
import cn.zenrevik.ui.spectrum.drawtask.PointSpectrumDrawTask;
import cn.zenrevik.ui.spectrum.drawtask.RadialBarSpectrumDrawTask;
import cn.zenrevik.ui.spectrum.drawtask.RingSpectrumDrawTask;
import cn.zenrevik.ui.spectrum.drawtask.SpectrumDrawTask;

/**
 * The now-playing spectrum: the round album cover in the centre (turning while the music plays)
 * and the spectrum of the config's id drawn around it by its draw task, on a draw thread.
 *
 * <p>Spectrum ids: pdfmdx0 and pdfmdx18 a plain disc (no FFT), pdfmdx17 floating particles (no
 * FFT), pdfmdx1 bars, pdfmdx2 and pdfmdx14 bars in the cover's colours, pdfmdx3 lines, pdfmdx4
 * lines around a pulsing centre, pdfmdx5 curves, pdfmdx6 radar lines, pdfmdx7 particle ring; any
 * other id picks one of these by its number.
 */
public class SpectrumView extends SurfaceView implements SurfaceHolder.Callback, SpectrumRenderer {
    /**
     * Empty input makes resample give all zeros, so the spectrum falls back when data stops
     * arriving.
     */
    private static final double[] NO_DATA = new double[0];
    /** Without FFT data for this long while playing, the task gets empty frames. */
    private static final long DATA_TIMEOUT_MS = 200;

    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF coverRect = new RectF();
    private SpectrumRenderer.OnPreparedListener preparedListener;
    private SpectrumDrawThread thread;
    private volatile SpectrumConfig config;
    private volatile SpectrumDrawTask task;
    /**
     * These flags are set on the caller's thread and cleared by drawFrame on the draw thread, each
     * marking work done once at the next frame.
     */
    private volatile boolean taskChanged;
    private volatile boolean coverChanged;
    private volatile boolean resetRequested;
    /**
     * Starts true so the first surface gets a frame even before any call.
     */
    private volatile boolean dirty = true;
    private volatile boolean playing;
    private volatile double[] pendingData;
    private volatile float volumeLevel;
    private volatile Bitmap cover;
    /**
     * Used only on the draw thread. Because it starts at 0, the first playing frame without data
     * already counts as timed out.
     */
    private long lastDataTime;
    /**
     * Degrees, advanced by 0.3 per frame while playing; at 33 ms frames that is about 9 degrees a
     * second.
     */
    private float coverRotation;

    public SpectrumView(Context context) {
        super(context);
        init();
    }

    public SpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpectrumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The surface sits above the window and is translucent, so the pixels drawFrame clears
        // show what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public void setOnPreparedListener(SpectrumRenderer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /** Shows the config's spectrum (a new draw task). */
    public void setConfig(SpectrumConfig spectrumConfig) {
        SpectrumConfig old = config;
        if (old != null && spectrumConfig != old) {
            // surfaceChanged reports a size only when the surface changes, so a swapped config
            // takes over the measured size here.
            spectrumConfig.setSize(old.getWidth(), old.getHeight(), old.getAvailableHeight());
        }
        config = spectrumConfig;
        // Zero lets the new task's adjustCoverSize size the cover again.
        spectrumConfig.setCoverSize(0);
        // The task is made here, but attach runs later on the draw thread because taskChanged is
        // set.
        task = createTask(spectrumConfig.getSpectrumId());
        taskChanged = true;
        requestFrame();
    }

    /** The round cover; isDefault: the app's picture, not the song's. */
    public void setAlbumBitmap(Bitmap bitmap, boolean isDefault) {
        cover = bitmap;
        coverChanged = true;
        requestFrame();
    }

    /** One frame of normalized FFT magnitudes (ParticleHelper.normalize). */
    public void setSpectrumData(double[] data) {
        // Only the latest frame is kept; frames that arrive faster than drawFrame takes them are
        // overwritten.
        pendingData = data;
        requestFrame();
    }

    public void setVolumeLevel(float level) {
        volumeLevel = level;
    }

    public void play() {
        playing = true;
        requestFrame();
    }

    public void pause() {
        playing = false;
        requestFrame();
    }

    public void stop() {
        playing = false;
        // The task's reset runs at the next drawn frame.
        resetRequested = true;
        requestFrame();
    }

    /** Ends the draw thread; the view draws again when its surface is made again. */
    public void release() {
        playing = false;
        SpectrumDrawThread t = thread;
        thread = null;
        if (t != null) {
            t.quit();
        }
    }

    private void requestFrame() {
        dirty = true;
        // A local copy, because release or surfaceDestroyed may clear the field meanwhile.
        SpectrumDrawThread t = thread;
        if (t != null) {
            t.requestRender();
        }
    }

    static SpectrumDrawTask createTask(String id) {
        // A null id stays 14, which picks PaletteDrawTask.
        int number = 14;
        if (id != null && id.startsWith("pdfmdx")) {
            try {
                number = Integer.parseInt(id.substring(6));
            } catch (NumberFormatException ignored) {
                number = Math.abs(id.hashCode());
            }
        } else if (id != null) {
            number = Math.abs(id.hashCode());
        }
        switch (number) {
            case 0:
            case 18:
                return new CircleDrawTask();
            case 17:
                return new ParticleSpectrumDrawTask();
            case 1:
                return new BarSpectrumDrawTask();
            case 2:
            case 14:
                return new PaletteDrawTask();
            case 3:
                return new PointSpectrumDrawTask();
            case 4:
                return new RingSpectrumDrawTask();
            case 5:
                return new BezierSpectrumDrawTask();
            case 6:
                return new RadialBarSpectrumDrawTask();
            case 7:
                return new CircleParticleSpectrumDrawTask();
            default:
                // Example: "pdfmdx9" gives 9, which maps to "pdfmdx" + (1 + 9 % 7) = "pdfmdx3", a
                // PointSpectrumDrawTask; any number ≥ 0 lands in 1..7 after one call.
                return createTask("pdfmdx" + (1 + number % 7));
        }
    }

    // ---- SurfaceHolder.Callback ----

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        SpectrumDrawThread t = new SpectrumDrawThread(this);
        thread = t;
        // Makes the new surface draw a first frame even while paused.
        dirty = true;
        if (preparedListener != null) {
            // The listener gets the unstarted thread and starts it itself.
            preparedListener.onPrepared(t);
        } else {
            t.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        SpectrumConfig c = config;
        if (c != null) {
            // availableHeight is the surface height minus the view's paddings.
            c.setSize(width, height, height - getPaddingTop() - getPaddingBottom());
        }
        // Makes drawFrame attach again, so the task lays out for the new size.
        taskChanged = true;
        requestFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SpectrumDrawThread t = thread;
        thread = null;
        if (t != null) {
            t.quit();
            try {
                // Gives the current frame up to 300 ms to finish before the surface goes away.
                t.join(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // ---- SpectrumRenderer (draw thread) ----

    @Override
    public boolean needsFrame() {
        SpectrumDrawTask t = task;
        SpectrumConfig c = config;
        // With no thread, as after release or surfaceDestroyed, this returns false and any loop
        // still running waits.
        if (t == null || c == null || thread == null) {
            return false;
        }
        // playing alone keeps frames coming, and isRunning lets a paused task finish moving.
        return dirty || playing || pendingData != null || t.isRunning();
    }

    @Override
    public boolean drawFrame(Canvas canvas) {
        // Cleared before drawing, so a requestFrame during this frame sets it again and leads to
        // one more frame.
        dirty = false;
        SpectrumDrawTask t = task;
        SpectrumConfig c = config;
        if (t == null || c == null) {
            return false;
        }
        if (c.getWidth() <= 0) {
            // Falls back to the canvas size while no size is known.
            c.setSize(canvas.getWidth(), canvas.getHeight(), canvas.getHeight() - getPaddingTop() - getPaddingBottom());
        }
        if (taskChanged) {
            taskChanged = false;
            // Reads task and config again, because setConfig assigns them before setting
            // taskChanged, so this sees the newest pair.
            t = task;
            c = config;
            t.attach(c);
            // A newly attached task also needs the cover's colour.
            coverChanged = true;
        }
        if (coverChanged) {
            coverChanged = false;
            t.onCoverChanged(cover);
        }
        if (resetRequested) {
            resetRequested = false;
            t.reset();
        }
        long now = System.currentTimeMillis();
        double[] data = pendingData;
        pendingData = null;
        if (data != null) {
            t.submitData(data);
            lastDataTime = now;
        } else if (playing && now - lastDataTime > DATA_TIMEOUT_MS) {
            t.submitData(NO_DATA);
        }
        t.setLevel(volumeLevel);
        // The surface keeps its previous frame, so each frame starts fully transparent.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        t.drawFrame(canvas);
        // Drawn after the task, so the cover lies over the ring's centre.
        drawCover(canvas, c);
        return true;
    }

    private void drawCover(Canvas canvas, SpectrumConfig c) {
        Bitmap bitmap = cover;
        // The cover size stays below 1 until the task sizes it.
        if (bitmap == null || bitmap.isRecycled() || c.getCoverSize() < 1) {
            return;
        }
        if (playing) {
            coverRotation = (coverRotation + 0.3f) % 360f;
        }
        float r = c.getCoverRadius();
        // A square of side coverSize around the centre. Example: a 1080×1080 view with cover size
        // 648 gives radius 324 and a rect from 216 to 864.
        coverRect.set(c.getCenterX() - r, c.getCenterY() - r, c.getCenterX() + r, c.getCenterY() + r);
        // save and restore keep the rotation off later draws.
        canvas.save();
        canvas.rotate(coverRotation, c.getCenterX(), c.getCenterY());
        canvas.drawBitmap(bitmap, null, coverRect, coverPaint);
        canvas.restore();
    }
}
