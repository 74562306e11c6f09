package cn.zenrevik.ui.spectrum;

import android.view.SurfaceHolder;

/**
 * What a SpectrumDrawThread draws on: a surface and the frames drawn on it.
 */
public interface SpectrumRenderer {

    /** The draw thread of a new surface is ready; the listener starts it. */
    interface OnPreparedListener {
        void onPrepared(SpectrumDrawThread thread);
    }

    SurfaceHolder getHolder();

    /**
     * Draws the next frame; false when nothing needs drawing now (the thread waits for
     * requestRender).
     */
    boolean drawFrame(android.graphics.Canvas canvas);

    /** Whether a frame is due. */
    boolean needsFrame();
}
