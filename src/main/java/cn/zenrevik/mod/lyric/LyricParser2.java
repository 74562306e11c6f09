/*
 * Parses word-by-word timed lyric text into a LyricInfo. parse resets the per-run state, splits
 * the input on newlines and feeds each line to parseLine. parseLine either records a metadata tag,
 * including the kuwo speed pair that createWord divides by, or turns each time tag into a
 * LyricLine through parseTime, createWord and addLine. The collected lines are sorted by time,
 * copied into parallel text, time and word-timing lists for LyricBuilder, and then the working
 * fields are cleared. Any parse error sets parseOk to false, stops the loop and makes parse return
 * null.
 */
package cn.zenrevik.mod.lyric;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析逐字歌词
 *
 */
public final class LyricParser2 implements LyricParser {
    /**
     * Captures minutes and seconds of one or two digits each, plus an optional fraction of up to
     * four digits; a trailing colon-number part is matched but not captured. For example,
     * [01:02.5] yields the groups 01, 02 and 5.
     */
    private static final String TIME_TAG_PATTERN = "\\[(\\d{1,2}):(\\d{1,2})(?:\\.(\\d{1,4}))?(?::\\d{1,4})?\\]"; //歌词中的时间标签
    private LyricBuilder lyricsOutput = null;
    //希望如果解析失败，能不返回任何对象

    private List<String> lineTexts = null;

    private List<Integer> lineTimes = null;

    private List<List<LyricsDefine.LyricsTimingInfo>> wordTimings = null;
    private List<LyricLine> lines = null;

    //当前解析行
    private String currentTag = null;
    private String currentText = null;
    /**
     * Digits taken from the kuwo tag; createWord divides by twice each of them, so both must be
     * non-zero. parse resets both to 1 before every run.
     */
    private int speedLeft = 0;
    private int speedRight = 0;
    private boolean parseOk = true; //记录是否解析完成, 为false时, 放弃整个解析过程, 直接返回null

    /**
     * Builds the LyricLine for one time tag and appends it to lines. A null time is dropped, and
     * null text becomes empty. With zero or one word the list is stored as is, and a single word's
     * endMs is set to the text length. With more words, each start is chained to the previous
     * word's end, and the last word's endMs is also set to the text length.
     */
    private void addLine(Integer time, String text,
                         List<LyricsDefine.LyricsTimingInfo> words) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[756] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{time, text, words}, this, 6055).isSupported) {
            return;
        }

        //非法输入不添加
        if (time == null) return;

        LyricLine line = new LyricLine();
        line.time = time;
        if (text == null)
            line.text = "";
        else
            line.text = text;

        //非逐字 则该行的毫秒时间信息只包含 进入点和结束点
        line.words = words;
        if (words.size() < 2) {
            if (!words.isEmpty()) {
                words.get(0).endMs = line.text.length();
            }
            this.lines.add(line);
            return;
        }

        //对每个字 生成 进入和结束 毫秒 信息
        LyricsDefine.LyricsTimingInfo prem = words.get(0);
        for (int i = 1; i < words.size(); i++) {
            LyricsDefine.LyricsTimingInfo word = words.get(i);

            //当一个字渐变 到 下一个字 开始的 毫秒数
            if (word.index < prem.offsetMs) {
                prem.offsetMs = word.index;
                if (prem.index < prem.offsetMs) {
                    prem.index = prem.offsetMs;
                }
            }

            //上一个字已经结束，下一个字马上开始
            word.startMs = prem.endMs = prem.startMs + word.startMs - prem.endMs;
            prem = word;
        }
        prem.endMs = line.text.length();
        this.lines.add(line);
    }

    /**
     * Turns one <a,b> marker into a timing entry using integer division: index =
     * (a+b)/(2*speedLeft) and offset = index + (a-b)/(2*speedRight). For example, a=30 and b=10
     * with both speeds 1 give index 20 and offset 30. startMs and endMs are the marker's character
     * positions, and durationMs is the word's ordinal. Non-numeric input throws, and parseLine
     * catches the exception.
     */
    private LyricsDefine.LyricsTimingInfo createWord(int durationMs, String vDashIndex,
                                                     String hDashIndex, int startMs, int endMs) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[758] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(
                    new Object[]{durationMs, vDashIndex, hDashIndex, startMs, endMs}, this, 6072);
            if (result.isSupported) {
                return (LyricsDefine.LyricsTimingInfo) result.result;
            }
        }

        Integer vDash = Integer.valueOf(vDashIndex);
        Integer hDash = Integer.valueOf(hDashIndex);

        Integer index = (vDash + hDash) / (speedLeft * 2);
        Integer offset = index + (vDash - hDash) / (speedRight * 2);

        LyricsDefine.LyricsTimingInfo lyricWord = new LyricsDefine.LyricsTimingInfo();
        lyricWord.startMs = startMs;
        lyricWord.endMs = endMs;
        lyricWord.durationMs = durationMs;
        lyricWord.index = index;
        lyricWord.offsetMs = offset;

        return lyricWord;
    }


    /**
     * Ignores lines shorter than six characters. A line with a time tag is split into the tag run
     * and the text, and each <a,b> or <a,b,c> marker in the text becomes a word. The markers are
     * then stripped, and one line is added per time tag. Any other line is checked for a metadata
     * tag.
     */
    private void parseLine(String line) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[751] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(line, this, 6016).isSupported) {
            return;
        }
        //格式错误直接返回 行不能小于6个字节
        if (line == null || line.length() < 6) return;
        // Group 1 greedily spans from the first [d: up to the last bracket that follows digits, so
        // consecutive time tags land in one group; group 2 is the text.
        Pattern patTag = Pattern.compile("(\\[\\d{1,2}:.*\\d{1,4}\\])\\s*(\\S+(?:\\s+\\S+)*)?\\s*");
        Matcher matTag = patTag.matcher(line);

        if (matTag.find()) {
            currentTag = matTag.group(1);
            currentText = matTag.group(2);
            if (currentText == null) currentText = "";

            Pattern pat2 = Pattern.compile("<(-?\\d+),(-?\\d+)(?:,-?\\d+)?>");
            Matcher mat2 = pat2.matcher(currentText);
            List<LyricsDefine.LyricsTimingInfo> words = new ArrayList<LyricsDefine.LyricsTimingInfo>();
            while (mat2.find()) {
                // A failure here marks the whole parse as failed; scanning continues for this
                // line, but parse stops before the next one.
                try {
                    LyricsDefine.LyricsTimingInfo word = createWord(words.size(), mat2.group(1),
                            mat2.group(2), mat2.start(0), mat2.end(0));
                    words.add(word);
                } catch (Exception e) {
                    parseOk = false;
                }
            }
            // The markers are stripped only after matching, so the recorded startMs and endMs are
            // positions in the text with the markers still present.
            currentText = currentText.replaceAll("<-?\\d+,-?\\d+(,-?\\d+)?>", "");
            //一个歌词行可能有多个标签，这些标签对应的时间应该都不相同，所以新建一个新的TRACK并添加进入
            Matcher mat = Pattern.compile(TIME_TAG_PATTERN).matcher(currentTag);

            while (mat.find()) {
                int mSecond = parseTime(mat.group(1), mat.group(2), mat.group(3));
                // Every time tag on this line gets its own copy of the words, so addLine adjusts
                // each copy only once.
                List<LyricsDefine.LyricsTimingInfo> lineWords = new ArrayList<LyricsDefine.LyricsTimingInfo>();
                for (LyricsDefine.LyricsTimingInfo w : words) {
                    LyricsDefine.LyricsTimingInfo c = new LyricsDefine.LyricsTimingInfo();
                    c.startMs = w.startMs;
                    c.endMs = w.endMs;
                    c.durationMs = w.durationMs;
                    c.index = w.index;
                    c.offsetMs = w.offsetMs;
                    lineWords.add(c);
                }
                addLine(mSecond, currentText, lineWords);
            }
        }
        else {
            //注意这里是 基本信息正则的匹配
            Pattern patKeyWords = Pattern.compile("\\[(ver|ti|ar|al|by|kuwo):\\s*(\\S+(?:\\s+\\S+)*)\\s*\\]");
            Matcher matKeyWords = patKeyWords.matcher(line);
            if (matKeyWords.find()) {
                if (matKeyWords.group(1).equals("kuwo")) {
                    try {
                        // The value is read as octal and split into its tens and units digits. For
                        // example, "31" in octal is 25, which gives speedLeft 2 and speedRight 5.
                        Integer speed = Integer.valueOf(matKeyWords.group(2), 8);
                        speedLeft = speed / 10;
                        speedRight = speed % 10;
                        //避免未知除0错误
                        if (speedLeft == 0 || speedRight == 0) {
                            parseOk = false;
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        parseOk = false;
                    }
                } else {
                    //就是歌曲的名字 和 歌手信息 或者 作者 ver信息
                    lyricsOutput.setInfo(matKeyWords.group(1), matKeyWords.group(2));
                }
            }
        }
    }

    /**
     * Converts the captured strings to milliseconds. A fraction of one or two digits is multiplied
     * by ten, and longer fractions are used as is. For example, 01:02.5 gives 60000 + 2000 + 50 =
     * 62050, and 01:02.123 gives 62123.
     */
    private int parseTime(String strMin, String strSec, String strMSec) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[755] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{strMin, strSec, strMSec}, this, 6043);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        int min = Integer.parseInt(strMin);
        int sec = Integer.parseInt(strSec);
        int msec = 0;

        if (strMSec != null) {
            msec = Integer.parseInt(strMSec);
            if (strMSec.length() <= 2) {
                msec *= 10; //不超过两位时放大十倍
            }
        }

        return (min * 60 * 1000 + sec * 1000 + msec);
    }


    /**
     * Returns null for null or empty input. Fresh lists and speeds of 1 ensure that nothing
     * carries over from a previous run. The builder is returned only if parseOk stayed true.
     */
    @Override
    public LyricInfo parse(String lyric) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[749] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(lyric, this, 6000);
            if (result.isSupported) {
                return (LyricInfo) result.result;
            }
        }
        if (TextUtils.isEmpty(lyric)) {
            return null;
        }
        //每次开始新的一轮解析，
        //先分别将之前解析的数据都清空一下
        lyricsOutput = new LyricBuilder();

        lineTexts = new ArrayList<String>();

        lineTimes = new ArrayList<Integer>();

        wordTimings = new ArrayList<List<LyricsDefine.LyricsTimingInfo>>();
        lines = new LinkedList<LyricLine>();

        currentTag = null;
        currentText = null;
        speedLeft = 1;
        speedRight = 1;

        //分行，和解析 歌曲有关键字 信息部分, 和歌名 作者 有关的部分
        String[] lines = lyric.split("\\n");
        parseOk = true;
        for (String line : lines) {
            if (!parseOk) break; //解析已经出错，放弃整个解析过程
            parseLine(line);
        }
        // Orders the lines by time through LyricLine.compareTo; Collections.sort is stable, so
        // lines with equal times keep their input order.
        Collections.sort(this.lines);

        for (LyricLine line : this.lines) {
            lineTimes.add(line.time);
            lineTexts.add(line.text);
            wordTimings.add(line.words);
        }

        // The three lists share one index per line, taken in sorted order.
        lyricsOutput.setLines(lineTexts, lineTimes, wordTimings);
        //歌词原文都有了，背后的解析结果也赋值完成，
        //及时清除关联信息
        this.lines = null;

        lineTexts = null;
        lineTimes = null;
        wordTimings = null;

        this.lines = null;
        currentTag = null;
        currentText = null;
        //解析失败不给对象
        if (!parseOk) {
            lyricsOutput = null;
        }
        return lyricsOutput;
    }

    /**
     * One parsed line at one timestamp; ordering compares only time, which addLine guarantees is
     * non-null.
     */
    private class LyricLine implements Comparable<LyricLine> {
        List<LyricsDefine.LyricsTimingInfo> words;
        Integer time;
        String text;

        @Override
        public int compareTo(LyricLine another) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[745] >> 1 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(another, this, 5962);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return this.time.compareTo(another.time);
        }
    }
}
