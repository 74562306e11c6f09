package cn.zenrevik.mod.lyric;

import app.messaging.MessageBus;
import app.support.SlotConstants;
import cn.zenrevik.base.bean.Music;
import controller.LyricsController;
import player.callback.LyricsListener;

/**
 * 歌词通知: tells the lyrics manager and the lyrics views what a lyrics job found.
 */
public final class LyricsNotifier {
    private LyricsNotifier() {
    }

    /** No lyrics came (status NONE or FAILED). */
    public static void notifyLyricsState(final Music music, final LyricsDefine.DownloadStatus status, boolean loaded) {
        if (!LyricsController.getInstance().onLyricsResult(music, status, null)) {
            return;
        }
        MessageBus.getInstance().asyncNotify(SlotConstants.SECOND_SLOT, new MessageBus.TypedSubscriber<LyricsListener>() {
            @Override
            public void call() {
                ob.onLyricsStatus(status, null);
            }
        });
    }

    /** Lyrics came: local are the ones shown, server the ones as served. */
    public static void notifyLyricsResult(final Music music, final LyricsDefine.DownloadStatus status, final LyricInfo local,
                                          final LyricInfo server, final boolean loaded) {
        if (!LyricsController.getInstance().onLyricsResult(music, status, local)) {
            return;
        }
        MessageBus.getInstance().asyncNotify(SlotConstants.SECOND_SLOT, new MessageBus.TypedSubscriber<LyricsListener>() {
            @Override
            public void call() {
                ob.onLyricsDownloaded(status, local, server, loaded);
            }
        });
    }
}
