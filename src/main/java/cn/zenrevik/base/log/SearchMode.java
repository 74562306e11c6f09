package cn.zenrevik.base.log;

/** What a search looked for. */
public enum SearchMode {
    ALL, ARTIST, ALBUM, PLAYLIST, RADIO, VOICERADIO
}
