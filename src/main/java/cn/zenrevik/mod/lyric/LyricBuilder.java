/*
 * Holds parsed timed lyrics as three lists that share one index per line (text, start time in ms,
 * word timings), plus a map of tags. A parser fills it through setInfo and setLines, and readers
 * use the LyricInfo methods. The type is LRCX when any line has more than one word timing,
 * otherwise LRC. convert returns this same object for every mode.
 */
package cn.zenrevik.mod.lyric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 时间歌词: timed lyrics (LRC) as a parser builds them, with the tags ([ti:], [ar:], ...) read.
 */
public class LyricBuilder implements LyricInfo {
    private final Map<String, String> info = new HashMap<>();
    private List<String> lines = new ArrayList<>();
    private List<Integer> times = new ArrayList<>();
    private List<List<LyricsDefine.LyricsTimingInfo>> wordTimings = new ArrayList<>();

    public void setInfo(String key, String value) {
        info.put(key, value);
    }

    public String getInfo(String key) {
        return info.get(key);
    }

    /**
     * A null argument becomes an empty list. The lists are kept by reference, not copied, and
     * TxtParser passes them with one entry per line at matching indexes.
     */
    public void setLines(List<String> lines, List<Integer> times, List<List<LyricsDefine.LyricsTimingInfo>> wordTimings) {
        this.lines = lines != null ? lines : new ArrayList<String>();
        this.times = times != null ? times : new ArrayList<Integer>();
        this.wordTimings = wordTimings != null ? wordTimings : new ArrayList<List<LyricsDefine.LyricsTimingInfo>>();
    }

    @Override
    public LyricsDefine.LyricsType getType() {
        for (List<LyricsDefine.LyricsTimingInfo> words : wordTimings) {
            if (words != null && words.size() > 1) {
                return LyricsDefine.LyricsType.LRCX;
            }
        }
        return LyricsDefine.LyricsType.LRC;
    }

    @Override
    public List<String> getLines() {
        return Collections.unmodifiableList(lines);
    }

    @Override
    public List<Integer> getTimes() {
        return Collections.unmodifiableList(times);
    }

    @Override
    public boolean locateLine(int timeMs, LyricsDefine.LyricsLineRange range) {
        // With no times, or before the first line starts, no line is sung: the range is zeroed and
        // false is returned.
        if (times.isEmpty() || timeMs < times.get(0)) {
            range.startIndex = 0;
            range.endIndex = 0;
            return false;
        }
        // A linear scan finds the first start later than timeMs, and the line before it is
        // current; when no start is later, the last line is current. With times [0, 5000, 9000]
        // and timeMs 6000, i=2 hits 9000 and the index is 1.
        int index = times.size() - 1;
        for (int i = 1; i < times.size(); i++) {
            if (times.get(i) > timeMs) {
                index = i - 1;
                break;
            }
        }
        range.startIndex = index;
        int start = times.get(index);
        int end = index + 1 < times.size() ? times.get(index + 1) : start;
        // Gives the percent through the line: (6000-5000)*100/(9000-5000) = 25. The long cast
        // keeps the multiply from overflowing. The last line, or two equal starts, gives 100.
        range.endIndex = end > start ? (int) ((long) (timeMs - start) * 100 / (end - start)) : 100;
        return true;
    }

    @Override
    public LyricInfo convert(int mode) {
        return this;
    }
}
