package com.tencent.qqmusic.mediaplayer;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.mediaplayer.util.AudioDataType;
import com.tencent.qqmusic.mediaplayer.util.Logger;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// An audio output a player writes PCM to. The base keeps the output format and the buffer size,
// from which it tells what is still queued.
public abstract class BaseOutputHandler {
    protected CreateAudioTrackInfo mAudioOutputInfo;
    protected int mBuffSize;

    // The base writes nothing itself, so it has played nothing.
    int getPlayPosition() {
        return 0;
    }

    long getRemainTimeMs() {
        if (mAudioOutputInfo == null || mAudioOutputInfo.sampleRate <= 0 || mAudioOutputInfo.channelCount <= 0
                || mAudioOutputInfo.bytesPerSample <= 0) {
            return 0;
        }
        int frameBytes = mAudioOutputInfo.channelCount * mAudioOutputInfo.bytesPerSample;
        return (long) mBuffSize / frameBytes * 1000 / mAudioOutputInfo.sampleRate;
    }

    void onError(int what, int extra) {
        Logger.e("BaseOutputHandler", "output error what = " + what + " extra = " + extra);
    }

    public abstract boolean createOutputDevice(AudioInformation audioInfo, CreateAudioTrackInfo audioOutputInfo, CreateType createType);

    abstract CreateAudioTrackInfo getCreateOutputDeviceInfo(int sampleRate, int channelCount, int sampleBits, boolean isUseFloat,
                                                            int startSampleRate, int defaultPlayMinPCMBufferSize, int rateDecimateRatio,
                                                            int rateInterpolationRatio, int abtTargetSampleRate, int maxPlayMinPCMBufferSize,
                                                            AudioDataType type);

    abstract void handleSeek(long encodeTime);

    abstract boolean hasOutputInited();

    abstract boolean isOutputParamsChanged(@NonNull CreateAudioTrackInfo info);

    abstract boolean isPlaying();

    abstract boolean isUsingFloatForHighBitDepth();

    abstract void pause();

    abstract void pauseRealTime();

    abstract void play();

    abstract void release();

    abstract void stop();

    abstract void waitForOutputCompleted() throws InterruptedException;

    abstract int writeBuffer(BufferInfo bufferInfo);
}
