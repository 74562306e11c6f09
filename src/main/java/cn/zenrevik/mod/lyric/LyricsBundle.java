/*
 * Untimed lyrics: the lines are kept as given, with null turned into an empty list. There are no
 * times, and locateLine always reports no current line and a zeroed range.
 */
package cn.zenrevik.mod.lyric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文本歌词: lyrics without times, shown as they are.
 */
public class LyricsBundle implements LyricInfo {
    private List<String> lines = new ArrayList<>();

    /**
     * Stored by reference, and getLines only wraps it read-only, so later changes to the passed
     * list still show.
     */
    public void setTextLines(List<String> lines) {
        this.lines = lines != null ? lines : new ArrayList<String>();
    }

    @Override
    public LyricsDefine.LyricsType getType() {
        return LyricsDefine.LyricsType.TXT;
    }

    @Override
    public List<String> getLines() {
        return Collections.unmodifiableList(lines);
    }

    @Override
    public List<Integer> getTimes() {
        return Collections.emptyList();
    }

    @Override
    public boolean locateLine(int timeMs, LyricsDefine.LyricsLineRange range) {
        range.startIndex = 0;
        range.endIndex = 0;
        return false;
    }

    @Override
    public LyricInfo convert(int mode) {
        return this;
    }
}
