package com.tencent.qqmusic.mediaplayer.usb;

import com.tencent.qqmusic.mediaplayer.util.UsbOutputBitDepth;
import com.tencent.qqmusic.mediaplayer.util.UsbOutputSampleRate;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// USB audio output. A device is not rebuilt here: no USB device is ever connected, so it lists
// no formats, makes no player (0) and refuses every configuration.
public class UsbAudioDeviceManager {
    private static final UsbAudioDeviceManager INSTANCE = new UsbAudioDeviceManager();

    public static UsbAudioDeviceManager getInstance() {
        return INSTANCE;
    }

    public int[] getSampleRates() {
        return new int[0];
    }

    public int[] getSampleFormats() {
        return new int[0];
    }

    public UsbOutputSampleRate getUsbOutputSampleRate() {
        return UsbOutputSampleRate.SAMPLE_RATE_AUTO;
    }

    public UsbOutputBitDepth getUsbOutputBitDepth() {
        return UsbOutputBitDepth.BITDEPTH_AUTO;
    }

    public int getConnectedFileDescriptor() {
        return -1;
    }

    public long createUsbPlayer(int fileDescriptor, int dataType) {
        return 0;
    }

    public int initConfig(long player, int sampleRate, int sampleBits, int channels, int dataType, boolean async) {
        return -1;
    }

    public int getCurrentSampleRate() {
        return 0;
    }

    public int getCurrentSampleBits() {
        return 0;
    }

    public int getCurrentState(long player) {
        return 0;
    }

    public void start(long player) {
    }

    public void resume(long player) {
    }

    public void pause(long player) {
    }

    public void stop(long player) {
    }

    public void flush(long player) {
    }

    public void destroy(long player) {
    }

    public int writeData(long player, byte[] data, int size) {
        return -1;
    }
}
