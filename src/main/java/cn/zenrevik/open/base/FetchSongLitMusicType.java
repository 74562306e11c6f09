package cn.zenrevik.open.base;

/**
 * Which songs of a song list are fetched: all, or only those that can be played.
 */
public enum FetchSongLitMusicType {
    NotFilter(0), FilterUnplayable(1);

    private final int value;

    FetchSongLitMusicType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
