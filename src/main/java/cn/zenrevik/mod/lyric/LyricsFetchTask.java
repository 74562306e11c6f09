/*
 * Downloads lyrics text for a Music, using request.text as the URL, and reports the outcome
 * through LyricsNotifier along with the task's loaded flag. execute sends NONE when there is no
 * request or no URL; otherwise fetchLyrics tries downloadText up to twice. TXT content is wrapped
 * as one text line in a LyricsBundle; other content is parsed and converted with getConvertMode
 * before SUCCESS is sent. On failure, the response code left by downloadText is mapped to FAILED
 * or NONE, and the cancelled flag is checked after each blocking step so a cancelled task sends
 * nothing.
 */
package cn.zenrevik.mod.lyric;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpSessionRouter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.playlist.model.LyricsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉取歌词判断是否是txt文件
 *
 */
public final class LyricsFetchTask extends LyricsTask {

	private LyricsRequest request;

	public LyricsFetchTask(Music music, LyricsRequest request) {
		super(music);
		this.request = request;
	}

	@Override
	public void execute() {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[734] >> 4 & 1) > 0) {
			SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 5877);
			if (proxyResult.isSupported) {
				return;
			}
		}
		if (cancelled) {
			return;
		}
		// Only a non-empty request.text proceeds; it is the URL passed to downloadText.
		boolean hasJson = request != null && !TextUtils.isEmpty(request.text);
		if (hasJson) {
			fetchLyrics(request);
		} else {
			LyricsNotifier.notifyLyricsState(music, LyricsDefine.DownloadStatus.NONE, loaded);
		}
	}

	private void fetchLyrics(LyricsRequest request) {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[735] >> 4 & 1) > 0) {
			SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, this, 5885);
			if (proxyResult.isSupported) {
				return;
			}
		}
		long time = System.currentTimeMillis();
		boolean isTxt = false;
		// One-element array so downloadText can hand back its result code: 0 for reset or an empty
		// URL, 1 for an empty response, and 2, set here, on timeout.
		int respCode[] = {0};
		boolean timeout = false;

		if (LyricsDefine.LyricsType.TXT == request.type) {
			isTxt = true;
		}

		LyricsDefine.LyricsContent content = null;
		// At most two attempts, ending early on content or once 15000 ms have passed since
		// fetchLyrics began; a first attempt that returns null after 16 s sets timeout and skips
		// the second.
		for (int i = 2; i != 0 && !timeout && content == null; i--) {
			content = downloadText(request.text, respCode, isTxt);

			long timespan = System.currentTimeMillis() - time;
			if (timespan > 15000) {
				timeout = true;
				respCode[0] = 2;
			}

			if (cancelled) {
				return;
			}
		}

		if (cancelled) {
			return;
		}

		LyricInfo lyricInfo = null;
		LyricInfo lyricInfo2 = null;
		if (content != null) {
			if (isTxt) {
				LyricsBundle lyricsBundle = new LyricsBundle();
				List<String> textLines = new ArrayList<>();
				// The whole TXT body becomes a single entry, and the same bundle is passed as both
				// the local and the server result.
				textLines.add(content.text);
				lyricsBundle.setTextLines(textLines);
				if (cancelled) {
					return;
				}

				LyricsNotifier.notifyLyricsResult(music, LyricsDefine.DownloadStatus.SUCCESS, lyricsBundle, lyricsBundle, loaded);
				return;
			} else {

				if (content.type != null) {
					// downloadText only sets TXT or LRC, and TXT already returned above, so here
					// the TxtParser branch runs unless isLrcx is proxied.
					lyricInfo = (content.type.isLrcx() ? new LyricParser2() : new TxtParser()).parse(content.text);
				}

				if (cancelled) {
					return;
				}
				if (lyricInfo != null) {
					// The parsed info and its converted form are sent together as the two results.
					lyricInfo2 = lyricInfo.convert(getConvertMode());
					LyricsNotifier.notifyLyricsResult(music, LyricsDefine.DownloadStatus.SUCCESS, lyricInfo, lyricInfo2, loaded);
					return;
				}
			}
		}

		// Reached when nothing was downloaded or parsing gave null; a null parse keeps code 0 and
		// so also yields FAILED.
		if (respCode[0] == 0) {
			LyricsNotifier.notifyLyricsState(music, LyricsDefine.DownloadStatus.FAILED, loaded);

		} else if (respCode[0] == 1 || respCode[0] == 2) {
			LyricsNotifier.notifyLyricsState(music, LyricsDefine.DownloadStatus.FAILED, loaded);

		} else if (respCode[0] == 3) {
			LyricsNotifier.notifyLyricsState(music, LyricsDefine.DownloadStatus.NONE, loaded);
		}

	}

	/**
	 * Static and usable without a task; respCode may be null, otherwise its first slot receives
	 * the result code.
	 */
	public static LyricsDefine.LyricsContent downloadText(String url, int[] respCode, boolean isTxt) {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[738] >> 7 & 1) > 0) {
			SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{url, respCode, Boolean.valueOf(isTxt)}, null, 5912);
			if (proxyResult.isSupported) {
				return (LyricsDefine.LyricsContent) proxyResult.result;
			}
		}
		if (respCode != null) {
			respCode[0] = 0;
		}
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		HttpSessionRouter router = new HttpSessionRouter();
		// Each request is limited to 15000 ms, the same budget fetchLyrics checks across attempts.
		router.setTimeout(15000L);
		String text = router.getStringWithCharset(url, "");

		// 检测歌词是否为空
		if (TextUtils.isEmpty(text)) {
			if (respCode != null) {
				respCode[0] = 1;
			}
			return null;
		}

		LyricsDefine.LyricsContent content = new LyricsDefine.LyricsContent();
		content.text = text;
		// Only the caller's isTxt decides the type; the text itself is not inspected.
		if (isTxt) {
			content.type = LyricsDefine.LyricsType.TXT;
		} else {
			content.type = LyricsDefine.LyricsType.LRC;
		}
		return content;
	}

}
