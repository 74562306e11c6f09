package cn.zenrevik.service.remote.kwplayer;

/**
 * 频谱数据的接收方: a player that can hand the FFT of what it plays.
 */
public interface Spectrum {
    /** Turns the delivery of FFT data on or off. */
    void setFFTDataEnableReceive(boolean enable);

    /**
     * One frame of spectrum: magnitudes per band, and a second spectrum that the spectrum view
     * shows instead when it is not null (the player sends null).
     */
    void onFFTDataReceive(double[] fftData, double[] waveData);
}
