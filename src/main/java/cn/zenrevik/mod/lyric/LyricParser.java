package cn.zenrevik.mod.lyric;

/**
 * 歌词解析: reads lyrics text; null when it cannot be read.
 */
public interface LyricParser {
    LyricInfo parse(String lyric);
}
