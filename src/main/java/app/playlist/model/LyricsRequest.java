/*
 * Plain holder pairing lyric text with its LyricsDefine.LyricsType.
 */
package app.playlist.model;

import cn.zenrevik.mod.lyric.LyricsDefine;

public class LyricsRequest {
    public String text;
    public LyricsDefine.LyricsType type;
}
