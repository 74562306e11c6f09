package cn.zenrevik.mod.lyric;

import app.messaging.MessageBus;
import app.support.SlotConstants;
import cn.zenrevik.base.bean.Music;
import controller.LyricsController;
import adapters.LyricObserver;
import notify.NotifyTypes;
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

    /** The artist picture of a song: BEGIN or FAILED. */
    public static void notifyPicState(Music music, final LyricsDefine.DownloadStatus status) {
        notifyPic(status, null);
    }

    /** The artist picture of a song came: path is its file (null: the song has none). */
    public static void notifyPicResult(Music music, final LyricsDefine.DownloadStatus status, final String path) {
        notifyPic(status, path);
    }

    private static void notifyPic(final LyricsDefine.DownloadStatus status, final String path) {
        MessageBus.getInstance().asyncNotify(NotifyTypes.LYRIC, new MessageBus.TypedSubscriber<LyricObserver>() {
            @Override
            public void call() {
                ob.onHeadPicDownload(status, path);
            }
        });
    }
}
