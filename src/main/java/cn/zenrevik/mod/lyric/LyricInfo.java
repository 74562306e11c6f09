package cn.zenrevik.mod.lyric;

import java.util.List;

/**
 * 歌词: the lines of a song's lyrics with the time (ms) each starts at.
 */
public interface LyricInfo {
    LyricsDefine.LyricsType getType();

    List<String> getLines();

    /** The start time (ms) of each line; empty for untimed lyrics. */
    List<Integer> getTimes();

    /**
     * Finds the line sung at timeMs: range.startIndex gets its index and range.endIndex how far
     * into it (percent). False when no line is sung then.
     */
    boolean locateLine(int timeMs, LyricsDefine.LyricsLineRange range);

    /** The lyrics shown in the given character mode (0 as they are). */
    LyricInfo convert(int mode);
}
