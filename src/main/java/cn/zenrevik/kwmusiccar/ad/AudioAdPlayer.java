/*
 * A single shared holder of the audio ad's playback state. No code here writes its fields, so
 * isPlaying stays false, getAdMusic and getClickUrl return null, and getUnskippableSeconds returns
 * 0.
 */
package cn.zenrevik.kwmusiccar.ad;

import cn.zenrevik.base.bean.Music;

/**
 * 音频广告的播放状态。音频广告来自外部广告 SDK，这里没有该 SDK，
 * 所以从不开始播放：isPlaying 为 false，其余值为空。
 */
public class AudioAdPlayer {
    private static final AudioAdPlayer instance = new AudioAdPlayer();

    private volatile boolean playing;
    private Music adMusic;
    private String clickUrl;
    private int unskippableSeconds;

    public static AudioAdPlayer getInstance() {
        return instance;
    }

    public boolean isPlaying() {
        return playing;
    }

    public Music getAdMusic() {
        return adMusic;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getUnskippableSeconds() {
        return unskippableSeconds;
    }
}
