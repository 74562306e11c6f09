/*
 * Shared state for lyrics tasks: a volatile cancel flag readable across threads, the current and
 * original Music, and a loaded flag.
 */
package cn.zenrevik.mod.lyric;

import cn.zenrevik.base.bean.Music;

/**
 * 歌词任务
 *
 */
public abstract class LyricsTaskBase implements Runnable {

	public volatile boolean cancelled = false;

	protected Music music = null;

	protected Music originalMusic = null;

	protected boolean loaded = false;

}
