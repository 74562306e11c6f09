package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import cn.zenrevik.base.bean.quku.SongListInfo;

/**
 * Reads the song list a song list page was opened with when it came under "songlist" (the VIP
 * song list route) instead of the page's own key.
 */
public class ArgumentSongListParser {

    private final Bundle args;

    private ArgumentSongListParser(Bundle args) {
        this.args = args;
    }

    public static ArgumentSongListParser from(Bundle args) {
        return new ArgumentSongListParser(args);
    }

    /**
     * Throws when the arguments hold no song list.
     */
    public SongListInfo parse() {
        SongListInfo info = args == null ? null : (SongListInfo) args.getSerializable("songlist");
        if (info == null) {
            throw new IllegalArgumentException("no song list in the arguments");
        }
        return info;
    }
}
