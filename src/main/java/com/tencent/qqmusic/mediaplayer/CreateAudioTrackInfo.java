/*
 * Bundles the PCM format and output-track settings for one track as package-visible mutable
 * fields, with two checks over them. isFormatChanged compares only sample rate, channel count,
 * bytes per sample, stream type, transfer mode, the high-depth float flag and data type, so a
 * difference only in buffer sizes, encoding or channel configuration reports no change. isValid
 * needs a positive rate, channel count and sample size plus a nonzero encoding, so an instance
 * left at its defaults is invalid.
 */
package com.tencent.qqmusic.mediaplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.mediaplayer.util.AudioDataType;

public class CreateAudioTrackInfo {
    int sampleRate = 0;

    int channelCount = 0;

    int bytesPerSample = 0;
    int channelConfiguration = AudioFormat.CHANNEL_IN_STEREO;
    int pcmEncoding = 0;
    int minPcmBufferSize = 0;
    int minPlayBackBufferSize = 0;
    boolean isPriorityFloatOutput = false;
    boolean isUseFloatForHighDepth = false;
    int leastCommonMultiple = 0;
    int decodeBufferSize = 0;

    int streamType = AudioManager.STREAM_MUSIC;
    int audioUsage = -1;
    int audioContentType = -1;
    int transferMode = AudioTrack.MODE_STREAM;
    AudioDataType audioDataType = AudioDataType.TYPE_PCM;

    /**
     * Any one difference among the listed fields returns true: 44100 against 48000 Hz with all
     * else equal gives true, while differing decodeBufferSize alone gives false.
     */
    boolean isFormatChanged(@NonNull CreateAudioTrackInfo input) {
        if (this.sampleRate != input.sampleRate
                || this.channelCount != input.channelCount
                || this.bytesPerSample != input.bytesPerSample
                || this.streamType != input.streamType
                || this.transferMode != input.transferMode
                || this.isUseFloatForHighDepth != input.isUseFloatForHighDepth
                || this.audioDataType != input.audioDataType
        ) {
            return true;
        }

        return false;
    }

    boolean isValid() {
        return sampleRate > 0
                && channelCount > 0
                && bytesPerSample > 0
                && pcmEncoding != 0;
    }

    @NonNull
    @Override
    public String toString() {
        // The text leaves out isPriorityFloatOutput, audioUsage, audioContentType and
        // audioDataType.
        return "sampleRate = " + sampleRate
                + " channelCount = " + channelCount
                + " bytesPerSample = " + bytesPerSample
                + " channelConfiguration = " + channelConfiguration
                + " pcmEncoding = " + pcmEncoding
                + " minPcmBufferSize = " + minPcmBufferSize
                + " minPlayBackBufferSize = " + minPlayBackBufferSize
                + " isUseFloatForHighDepth = " + isUseFloatForHighDepth
                + " leastCommonMultiple = " + leastCommonMultiple
                + " decodeBufferSize = " + decodeBufferSize
                + " streamType = " + streamType
                + " transferMode = " + transferMode;
    }
}
