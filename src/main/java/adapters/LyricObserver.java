package adapters;

import cn.zenrevik.mod.lyric.LyricInfo;
import cn.zenrevik.mod.lyric.LyricsDefine;
import player.callback.LyricsListener;

/**
 * Lyrics observer with empty bodies; also hears the artist picture of the song
 * (notify.NotifyTypes.LYRIC): BEGIN, then SUCCESS with the picture file (or null when the song
 * has none) or FAILED.
 */
public abstract class LyricObserver implements LyricsListener {

    @Override
    public void onLyricsDownloaded(LyricsDefine.DownloadStatus status, LyricInfo local, LyricInfo server, boolean loaded) {
    }

    @Override
    public void onLyricsStatus(LyricsDefine.DownloadStatus status, String message) {
    }

    public void onHeadPicDownload(LyricsDefine.DownloadStatus status, String path) {
    }
}
