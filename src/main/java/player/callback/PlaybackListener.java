package player.callback;

import app.messaging.MessageSubscriber;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.PlayDelegate;

/**
 * Full playback lifecycle callbacks, from prepare through start, pause, resume, stop, complete and
 * error, plus list and mode changes.
 */
public interface PlaybackListener extends MessageSubscriber {

    void onPrepare();

    void onMusicStart(Music music);

    void onMusicPrepared(Music music);

    void onPlayPaused();

    /**
     * Progress and buffer percentage arrive together as ints.
     */
    void onProgressRange(int desFormatProgress, int bufferPercent);

    void onPlayResumed();

    void onPlayStopped();

    void onPlayCompleted();

    /**
     * canPlay reports whether the switched-to music can be played.
     */
    void onMusicSwitched(Music music, boolean canPlay);

    void onModeChanged(int newMode);

    void onNextTrack();

    void onMusicRemoved(Music music);

    void onMusicAdded(Music music);

    void onPlayError(PlayDelegate.ErrorCode errorCode);

    /**
     * The flag reports whether player setup ended in an error.
     */
    void onPlayerReady(boolean isError);

    void onVolumeSet(int volume);

    void onEqualizerChanged();

    /** The player has the song's source and is about to play it; isCache for a local copy. */
    default void onPreStart(Music music, boolean isCache) {
    }

    /** The player waits for data. */
    default void onWaitForBuffering() {
    }

    /** Waiting for data has ended. */
    default void onBufferFinished() {
    }

    /** Playing stopped; isEnd when the song played to its end. */
    default void onStopped(boolean isEnd) {
    }

    /** The play position after a seek, in ms. */
    default void onPositionChanged(int position) {
    }

    default void onSecondBufferStart() {
    }

    default void onSecondBufferEnd() {
    }

    /** The play list (or the song in it) changed. */
    default void onPlayListChanged() {
    }
}
