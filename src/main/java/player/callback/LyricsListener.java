/*
 * Subscriber that receives lyric download results, each with a status, two LyricInfo values and a
 * flag, plus separate status messages.
 */
package player.callback;

import app.messaging.MessageSubscriber;
import cn.zenrevik.mod.lyric.LyricInfo;
import cn.zenrevik.mod.lyric.LyricsDefine;

public interface LyricsListener extends MessageSubscriber {

    void onLyricsDownloaded(LyricsDefine.DownloadStatus downloadStatus, LyricInfo lyricInfo, LyricInfo lyricInfo2, boolean flag);

    void onLyricsStatus(LyricsDefine.DownloadStatus downloadStatus, String message);
}
