/*
 * Parses LRC text line by line. A tag line goes into the builder's info map. A line led by time
 * tags adds one entry per tag, all pointing at a shared text. Any other line is skipped. Entries
 * are then sorted by time and flattened into the lists LyricBuilder takes, each with an empty
 * word-timing list, so the result has type LRC. Null, blank or untimed input gives null.
 */
package cn.zenrevik.mod.lyric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * LRC 歌词解析: reads "[mm:ss.xx]text" lines (several time tags may lead one text) and the
 * [ti:]/[ar:]/[al:]/[by:] tags; other lines are left out.
 */
public final class TxtParser implements LyricParser {
    /**
     * Minutes and seconds take one or two digits; the optional fraction after '.' or ':' takes one
     * to three.
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d{1,2}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");
    private static final Pattern TAG = Pattern.compile("\\[(ti|ar|al|by):([^\\]]*)\\]");

    @Override
    public LyricInfo parse(String lyric) {
        if (lyric == null || lyric.trim().isEmpty()) {
            return null;
        }
        LyricBuilder builder = new LyricBuilder();
        List<long[]> entries = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        for (String raw : lyric.split("\\r?\\n")) {
            String line = raw.trim();
            Matcher tag = TAG.matcher(line);
            // A tag must fill the whole trimmed line: "[ar: Name]" stores "Name" under "ar".
            if (tag.matches()) {
                builder.setInfo(tag.group(1), tag.group(2).trim());
                continue;
            }
            Matcher time = TIME.matcher(line);
            int textStart = 0;
            List<Integer> starts = new ArrayList<>();
            // Only time tags that follow each other from the start of the line count. A tag later
            // in the line ends the loop and stays in the text.
            while (time.find() && time.start() == textStart) {
                int ms = Integer.parseInt(time.group(1)) * 60000 + Integer.parseInt(time.group(2)) * 1000;
                String fraction = time.group(3);
                if (fraction != null) {
                    int value = Integer.parseInt(fraction);
                    // The fraction is scaled by its digit count ("5", "50" and "500" are each 500
                    // ms), so "[01:02.34]" gives 60000 + 2000 + 340 = 62340.
                    ms += fraction.length() == 1 ? value * 100 : fraction.length() == 2 ? value * 10 : value;
                }
                starts.add(ms);
                textStart = time.end();
            }
            if (starts.isEmpty()) {
                continue;
            }
            String text = line.substring(textStart).trim();
            for (int start : starts) {
                // Each entry holds [start ms, index into texts], so "[00:10][00:30]Hi" adds two
                // entries that share one text.
                entries.add(new long[]{start, texts.size()});
            }
            texts.add(text);
        }
        if (entries.isEmpty()) {
            return null;
        }
        // Collections.sort is stable, so lines with equal times keep their order in the file.
        Collections.sort(entries, (a, b) -> Long.compare(a[0], b[0]));
        List<String> lines = new ArrayList<>();
        List<Integer> times = new ArrayList<>();
        List<List<LyricsDefine.LyricsTimingInfo>> words = new ArrayList<>();
        for (long[] entry : entries) {
            times.add((int) entry[0]);
            lines.add(texts.get((int) entry[1]));
            words.add(new ArrayList<LyricsDefine.LyricsTimingInfo>());
        }
        builder.setLines(lines, times, words);
        return builder;
    }
}
