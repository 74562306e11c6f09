/*
 * Gives every playback callback shown here a no-op body, both the SpectrumListener overrides and
 * the extra play-control hooks. Being abstract, it is used only through subclasses. No body calls
 * another, so similar pairs of hooks stay independent and a subclass must override each one it
 * needs.
 */
package observer;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.PlayDelegate;

import player.callback.SpectrumListener;

/**
 * Playback observer with empty bodies, so a screen overrides only the events it follows.
 * Registered on the message bus like any {@link player.callback.PlaybackListener}.
 */
public abstract class MusicChangeListener implements SpectrumListener {

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMusicStart(Music music) {
    }

    @Override
    public void onMusicPrepared(Music music) {
    }

    @Override
    public void onPlayPaused() {
    }

    @Override
    public void onProgressRange(int progress, int bufferPercent) {
    }

    @Override
    public void onPlayResumed() {
    }

    @Override
    public void onPlayStopped() {
    }

    @Override
    public void onPlayCompleted() {
    }

    @Override
    public void onMusicSwitched(Music music, boolean canPlay) {
    }

    @Override
    public void onModeChanged(int newMode) {
    }

    @Override
    public void onNextTrack() {
    }

    @Override
    public void onMusicRemoved(Music music) {
    }

    @Override
    public void onMusicAdded(Music music) {
    }

    @Override
    public void onPlayError(PlayDelegate.ErrorCode errorCode) {
    }

    @Override
    public void onPlayerReady(boolean isError) {
    }

    @Override
    public void onVolumeSet(int volume) {
    }

    @Override
    public void onEqualizerChanged() {
    }

    @Override
    public void onSpectrumUpdated(double[] fft, double[] raw) {
    }

    @Override
    public void onMusicIndexed(Music music, int resId) {
    }

    // Events the play control also sends.

    public void onPreStart(Music music, boolean buffering) {
    }

    /**
     * Separate from onPlayPaused; neither calls the other, so overriding only one of them misses
     * pauses reported through the other.
     */
    public void onPause() {
    }

    /**
     * Not linked to onProgressRange; a subclass tracking progress may need both overrides.
     */
    public void onProgress(int playPos, int bufferPos) {
    }

    /**
     * Independent of onModeChanged; overriding one does not handle the other.
     */
    public void onPlayModeChanged(int mode) {
    }

    public void onPositionChanged(int position) {
    }

    /**
     * Independent of onPlayStopped; isEnd is passed as given, and the empty body ignores it.
     */
    public void onStopped(boolean isEnd) {
    }

    public void onBufferFinished() {
    }

    public void onSecondBufferStart() {
    }

    public void onSecondBufferEnd() {
    }

    public void onPlayListChanged() {
    }
}
