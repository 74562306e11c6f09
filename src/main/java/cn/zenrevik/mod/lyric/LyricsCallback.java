/*
 * Callback contract for a lyrics task: supplies search status, a lyrics key and a range, receives
 * local and server lyric info when a download finishes, and turns a status and message into text.
 */
package cn.zenrevik.mod.lyric;

import callback.CallbackBase;

/**
 * @title <p>歌词任务回调</p> 
 */

public interface LyricsCallback extends CallbackBase {
	public LyricsDefine.LyricsSearchStatus getSearchStatus();

	public void onDownloadFinished(LyricsDefine.DownloadStatus status, LyricInfo local, LyricInfo server, boolean notify);

	public String getLyricsKey();

	public String resolveLyricsText(LyricsDefine.DownloadStatus status, String message);

	public LyricInfo getLyricsRange();
}
