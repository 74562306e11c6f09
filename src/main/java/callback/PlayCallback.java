package callback;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.PlayDelegate;

/**
 * 插播: a source of songs played in between the list (e.g. a queue played next), which the play
 * control asks before it goes on with its list.
 */
public interface PlayCallback {
    /** Tells that music started playing. */
    void onPlay(Music music);

    /** True when the callback deals with the error itself. */
    boolean handleError(PlayDelegate.ErrorCode errorCode);

    /** True when the callback deals with the stop itself. */
    boolean handleStop(boolean isEnd);

    /** True while it has a song to play next. */
    boolean hasNext();

    /** The song to play next. */
    Music getMusic();

    /** True while its songs are being played in between. */
    boolean isInserting();

    /** Drops its songs. */
    void reset();
}
