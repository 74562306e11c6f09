package com.tencent.qqmusic.mediaplayer;

import com.tencent.qqmusic.mediaplayer.util.AudioDataType;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// What a player learned of its source: sample rate, channels, bytes per sample, kbit/s,
// duration in ms and container type.
public class AudioInformation {
    private long sampleRate;
    private int channels;
    private int bitDepth;
    private int bitrate;
    private long duration;
    private AudioFormat.AudioType audioType = AudioFormat.AudioType.UNSUPPORT;
    private AudioDataType dataType = AudioDataType.TYPE_PCM;

    public long getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(long sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDept(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public AudioFormat.AudioType getAudioType() {
        return audioType;
    }

    public void setAudioType(AudioFormat.AudioType audioType) {
        this.audioType = audioType;
    }

    public AudioDataType getEnumDataType() {
        return dataType;
    }
}
