/*
 * Lists ad slots, each with a position and a size. Pairs repeat: KAI_PING, SEARCH_AD and
 * TYPE_PENDANT_AD all hold (0, 0), so the numbers alone cannot identify a constant.
 */
package cn.zenrevik.commercialization;

public enum AdType {
    KAI_PING(0, 0),
    HOME_BANNER(1, 0),
    BILLBOARD_BANNER(2, 0),
    VIP_BANNER(3, 0),
    LIB_VER_BANNER(4, 0),
    SEARCH_ALBUM_BANNER(5, 0),
    RECOMMAND_VER_BANNER(6, 0),
    HOME_POPUP(1, 24),
    ZHEN_XUAN_POPUP(3, 24),
    MINE_POPUP(5, 24),
    SEARCH_AD(0, 0),
    SEARCH_MUSIC_AD(1, 0),
    TYPE_PENDANT_AD(0, 0);

    private final int position;
    private final int size;

    private AdType(int position, int size) {
        this.position = position;
        this.size = size;
    }

    public int getPosition() {
        return position;
    }

    public int getSize() {
        return size;
    }
}
