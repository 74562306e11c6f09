package cn.zenrevik.unkeep.mod.quku;

/**
 * The kinds of online content a QukuRequest asks for. The library lists come as signed,
 * zlib-compressed XML (isCompressedXml); searches, similar songs, holiday, VIP, tag, radio and
 * vinyl lists come as plain JSON (isPlainData). getCode is the kind's number in the requests;
 * getCacheType tells the cache how long a kind's answers keep (0 normal, 1 short-lived).
 */
public enum OnlineType {
    MUSIC_LIBRARY(1, true, 0),
    RECOMMEND(2, true, 0),
    PERSONAL_RECOMMEND(3, true, 1),
    LIBRARY_SUBLIST(4, true, 0),
    LIBRARY_ARTIST_ALBUM_LIST(5, true, 0),
    LIBRARY_ARTIST_MUSIC_LIST(6, true, 0),
    LIBRARY_AUTO_TAG(7, true, 0),
    LIBRARY_TEMPLATE_AREA(8, true, 0),
    LIBRARY_HOT_SONGLIST(9, true, 0),
    TAG_LIST(10, true, 0),
    PANCONTENT(11, true, 0),
    PANCONTENT_SUBLIST(12, true, 0),
    RECOMMEND_SECTION(13, true, 1),
    FREE_LOSSLESS_LIST(14, false, 0),
    HOLIDAY_LIST(15, false, 1),
    SEARCH_ALL(16, false, 1),
    SEARCH_ARTIST(17, false, 1),
    SEARCH_ALBUM(18, false, 1),
    SEARCH_MV(19, false, 1),
    SEARCH_PLAYLIST(20, false, 1),
    SIMILAR_SONG(21, false, 1),
    VIP_SONGLIST(22, false, 0),
    VIP_ALBUM(23, false, 0),
    TAG_ARTIST(24, false, 0),
    RADIO_LIST(25, false, 0),
    VINYL_TPPE(26, false, 0),
    VINYL_ALBUM_STYLE(27, false, 0),
    VINYL_ALBUM_DETAIL(28, false, 0),
    VINYL_ARTIST_LIST(29, false, 0),
    VINYL_SEARCH_ALBUM(30, false, 1),
    VINYL_SEARCH_SINGER(31, false, 1),
    VINYL_SEARCH_HOTWORD(32, false, 1),
    VINYL_SEARCH_MUSIC(33, false, 1),
    VINYL_ARTIST_MUSIC_LIST(34, false, 0),
    VINYL_ALBUM_FROM_KW_LIST(35, false, 0),
    VINYL_ALBUM_COLLECTED_LIST(36, false, 1),
    VINYL_ALBUM_EDIT_COLLECT(37, false, 1);

    private final int code;
    private final boolean compressedXml;
    private final int cacheType;

    OnlineType(int code, boolean compressedXml, int cacheType) {
        this.code = code;
        this.compressedXml = compressedXml;
        this.cacheType = cacheType;
    }

    public int getCode() {
        return this.code;
    }

    public int getCacheType() {
        return this.cacheType;
    }

    public boolean isCompressedXml() {
        return this.compressedXml;
    }

    public boolean isPlainData() {
        return !this.compressedXml;
    }
}
